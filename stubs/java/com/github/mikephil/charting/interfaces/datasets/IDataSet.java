// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.interfaces.datasets.IDataSet: the
// library is not served here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * A labelled list of entries with the colours and value text they are drawn with.
 */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    /**
     * The colour of the entry at index; the colours repeat when there are fewer than entries.
     */
    int getColor(int index);

    void setValueFormatter(ValueFormatter formatter);

    /**
     * The formatter set, or null for the chart's default.
     */
    ValueFormatter getValueFormatter();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueTextColor(int color);

    int getValueTextColor();
}
