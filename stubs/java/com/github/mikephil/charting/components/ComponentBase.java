// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.components.ComponentBase: the
// library is not served here.
package com.github.mikephil.charting.components;

/**
 * A part of a chart (legend or axis) that can be switched off and moved.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param yOffset the vertical offset in dp
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }
}
