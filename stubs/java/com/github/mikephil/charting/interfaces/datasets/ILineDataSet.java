// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.interfaces.datasets.ILineDataSet:
// the library is not served here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A data set drawn as a line.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    /**
     * The line width in dp.
     */
    float getLineWidth();

    boolean isDrawCirclesEnabled();
}
