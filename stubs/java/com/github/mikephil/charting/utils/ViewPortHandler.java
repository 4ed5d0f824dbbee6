// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.utils.ViewPortHandler: the
// library is not served here.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's size and the area inside it where the data is drawn.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    /**
     * The content area is the chart less these offsets in pixels.
     */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
