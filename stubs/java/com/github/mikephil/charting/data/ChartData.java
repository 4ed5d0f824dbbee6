// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.ChartData: the library is
// not served here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * What a chart shows: the x labels (an entry's x index points into them) and the data sets.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<String> xVals;
    private final List<T> dataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /**
     * Sets the formatter of every data set.
     */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /**
     * Sets the value text size (dp) of every data set.
     */
    public void setValueTextSize(float size) {
        for (T set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    /**
     * Sets the value text colour of every data set.
     */
    public void setValueTextColor(int color) {
        for (T set : dataSets) {
            set.setValueTextColor(color);
        }
    }
}
