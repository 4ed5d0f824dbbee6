// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.LineDataSet: the library is
// not served here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Entries joined by a line, with a circle on each entry unless switched off.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private float lineWidth = 2.5f;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * @param width the line width in dp
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }
}
