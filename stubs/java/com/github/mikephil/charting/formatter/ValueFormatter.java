// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.formatter.ValueFormatter: the
// library is not served here.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Gives the text drawn for a value in the chart.
 */
public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
