// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.data.Entry: the library is not
// served here.
package com.github.mikephil.charting.data;

/**
 * One value of a data set, at the x index of its label in the chart data's x values.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
