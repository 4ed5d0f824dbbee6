// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.Chart: the library is not
// served here. The stand-in charts keep what they are given (getData()) and draw it plainly; they
// take no touch gestures, and the touch settings are only kept.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The common part of the charts: data, description, legend, offsets and animation phases.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private String description = "Description";
    private final Legend legend = new Legend();
    protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The share of the data drawn along x and y; animations run them from 0 to 1. */
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private Highlight[] highlighted;

    public Chart(Context context) {
        super(context);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        // A null description is stored as is and makes onDraw throw on isEmpty, unlike
        // MPAndroidChart 2.x, which turns null into an empty string.
        this.description = description;
        invalidate();
    }

    public String getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Extra space around the chart, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = dp(left);
        extraTop = dp(top);
        extraRight = dp(right);
        extraBottom = dp(bottom);
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // Any coefficient is stored as given here, unlike MPAndroidChart, which clamps it to at
        // least 0 and turns 1 or more into 0.999.
        dragDecelerationFrictionCoef = coef;
    }

    /**
     * Sets the highlighted values; null clears them.
     */
    public void highlightValues(Highlight[] highs) {
        // The values are only kept and nothing in this stub draws them, unlike MPAndroidChart,
        // which marks highlighted entries when drawing.
        highlighted = highs;
        invalidate();
    }

    /**
     * Draws the data from left to right over durationMillis.
     */
    public void animateX(int durationMillis) {
        animatePhase(true, durationMillis, null);
    }

    /**
     * Draws the data growing along y over durationMillis, with the given easing.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animatePhase(false, durationMillis, easing);
    }

    private void animatePhase(final boolean alongX, int durationMillis, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> {
            if (alongX) {
                phaseX = (float) animation.getAnimatedValue();
            } else {
                phaseY = (float) animation.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF area = new RectF(extraLeft, extraTop, getWidth() - extraRight, getHeight() - extraBottom);
        if (legend.isEnabled()) {
            List<String> labels = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            getLegendEntries(labels, colors);
            drawLegend(canvas, area, labels, colors);
        }
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        viewPortHandler.restrainViewPort(area.left, area.top, getWidth() - area.right, getHeight() - area.bottom);
        drawData(canvas);
        if (!description.isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(8));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(10), getHeight() - dp(10), paint);
        }
    }

    /**
     * Draws the legend at its position inside area, and takes its room off area.
     */
    private void drawLegend(Canvas canvas, RectF area, List<String> labels, List<Integer> colors) {
        float textSize = dp(10);
        float form = dp(8);
        float formToText = dp(5);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            float width = 0;
            for (String label : labels) {
                width = Math.max(width, paint.measureText(label));
            }
            float x = area.right - (form + formToText + width + dp(legend.getXEntrySpace()));
            float y = area.top + dp(legend.getYOffset());
            for (int i = 0; i < labels.size(); i++) {
                drawLegendEntry(canvas, x, y, labels.get(i), colors.get(i), textSize, form, formToText);
                y += textSize + dp(legend.getYEntrySpace());
            }
            area.right = x;
        } else {
            float x = area.left;
            float y = area.bottom - dp(legend.getYOffset()) - textSize;
            for (int i = 0; i < labels.size(); i++) {
                drawLegendEntry(canvas, x, y, labels.get(i), colors.get(i), textSize, form, formToText);
                x += form + formToText + paint.measureText(labels.get(i)) + dp(legend.getXEntrySpace());
            }
            area.bottom = y - textSize / 2;
        }
    }

    private void drawLegendEntry(Canvas canvas, float x, float top, String label, int color,
                                 float textSize, float form, float formToText) {
        paint.setColor(color);
        float formTop = top + (textSize - form) / 2;
        canvas.drawRect(x, formTop, x + form, formTop + form, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(label, x + form + formToText, top + textSize * 0.85f, paint);
    }

    /**
     * Fills the legend's labels and their colours.
     */
    protected abstract void getLegendEntries(List<String> labels, List<Integer> colors);

    /**
     * Draws the data inside viewPortHandler's content area.
     */
    protected abstract void drawData(Canvas canvas);

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
