// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.components.Legend: the library is
// not served here.
package com.github.mikephil.charting.components;

/**
 * The chart's legend: one colour box and label per slice or data set. Charts draw it at its
 * position.
 */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_LEFT
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public Legend() {
        setYOffset(3f);
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    /**
     * @param space the space between entries side by side, in dp
     */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /**
     * @param space the space between entries one above the other, in dp
     */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
