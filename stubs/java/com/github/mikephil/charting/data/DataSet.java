// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.DataSet: the library is not
// served here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one data set, its label and how its values are drawn.
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private final List<T> yVals;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return yVals;
    }

    @Override
    public int getEntryCount() {
        return yVals.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return yVals.get(index);
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void setColor(int color) {
        setColors(color);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * @param size the value text size in dp
     */
    @Override
    public void setValueTextSize(float size) {
        // Stores the size as given in dp, unlike MPAndroidChart, which converts it to pixels here,
        // so getValueTextSize returns dp in this stub but pixels in the library.
        valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }
}
