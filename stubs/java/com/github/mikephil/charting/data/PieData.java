// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.PieData: the library is not
// served here.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/**
 * A pie chart's data: one data set, whose entry i is the slice labelled xVals[i].
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
