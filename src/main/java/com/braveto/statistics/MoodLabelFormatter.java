/*
 * Renders a mood point's value as a single symbol. The value is truncated to an int, mapped by
 * Mood to a code point, and turned into a string, which holds a surrogate pair for code points
 * above the basic plane.
 */
package com.braveto.statistics;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.braveto.db.entryfields.Mood;

class MoodLabelFormatter implements ValueFormatter {
    final LineChartView chart;

    MoodLabelFormatter(LineChartView chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        int codePoint = Mood.getChartLabelCodePoint((int) value);
        return new String(Character.toChars(codePoint));
    }
}
