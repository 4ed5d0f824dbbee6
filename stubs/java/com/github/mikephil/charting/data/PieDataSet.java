// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.PieDataSet: the library is
// not served here.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie chart, one per entry.
 */
public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace = 0f;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * @param space the gap between slices in dp
     */
    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * @param shift how far a highlighted slice moves out, in dp
     */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
