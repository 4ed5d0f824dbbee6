// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.LineData: the library is not
// served here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A line chart's data: one line per data set over the x labels.
 */
public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
