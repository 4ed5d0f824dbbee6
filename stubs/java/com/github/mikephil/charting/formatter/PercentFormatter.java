// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.formatter.PercentFormatter: the
// library is not served here.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal and a percent sign, e.g. 12.5 as "12.5 %".
 */
public class PercentFormatter implements ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value) + " %";
    }
}
