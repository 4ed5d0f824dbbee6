// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.LineChart: the library is
// not served here. Draws each data set as a polyline over the x labels, with its values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A line chart: an entry's x index places it at that x label; values run from the smallest to the
 * largest entry bottom to top.
 */
public class LineChart extends Chart<LineData> {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    @Override
    protected void getLegendEntries(List<String> labels, List<Integer> colors) {
        for (ILineDataSet set : getData().getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = new RectF(viewPortHandler.getContentRect());
        List<String> xVals = getData().getXVals();
        float labelSize = dp(10);
        // x labels along the bottom
        content.bottom -= labelSize * 1.5f;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                yMin = Math.min(yMin, set.getEntryForIndex(i).getVal());
                yMax = Math.max(yMax, set.getEntryForIndex(i).getVal());
            }
        }
        if (yMin > yMax) {
            yMin = 0;
            yMax = 1;
        } else if (yMin == yMax) {
            yMin -= 1;
            yMax += 1;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), xPixel(content, i, xVals.size()), content.bottom + labelSize * 1.2f, paint);
        }
        DecimalFormat format = new DecimalFormat("###,###,##0.0");
        drawAxis(canvas, axisLeft, content.left, content, format.format(yMin), format.format(yMax), Paint.Align.LEFT);
        drawAxis(canvas, axisRight, content.right, content, format.format(yMin), format.format(yMax), Paint.Align.RIGHT);
        // animateX draws the entries up to phaseX of the x range
        float lastX = phaseX * Math.max(xVals.size() - 1, 0);
        for (int setIndex = 0; setIndex < getData().getDataSetCount(); setIndex++) {
            ILineDataSet set = getData().getDataSetByIndex(setIndex);
            Path path = new Path();
            boolean first = true;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (entry.getXIndex() > lastX) {
                    continue;
                }
                float x = xPixel(content, entry.getXIndex(), xVals.size());
                float y = content.bottom - (entry.getVal() - yMin) / (yMax - yMin) * content.height() * phaseY;
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            ValueFormatter formatter = set.getValueFormatter();
            if (formatter == null) {
                formatter = (value, entry, dataSetIndex, handler) -> format.format(value);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                if (entry.getXIndex() > lastX) {
                    continue;
                }
                float x = xPixel(content, entry.getXIndex(), xVals.size());
                float y = content.bottom - (entry.getVal() - yMin) / (yMax - yMin) * content.height() * phaseY;
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getColor(0));
                    canvas.drawCircle(x, y, dp(4), paint);
                }
                paint.setColor(set.getValueTextColor());
                canvas.drawText(formatter.getFormattedValue(entry.getVal(), entry, setIndex, viewPortHandler), x, y - dp(5), paint);
            }
        }
    }

    private static float xPixel(RectF content, int xIndex, int xCount) {
        return xCount <= 1 ? content.centerX() : content.left + xIndex * content.width() / (xCount - 1);
    }

    /**
     * An enabled axis is a line at x with the smallest and largest value beside it.
     */
    private void drawAxis(Canvas canvas, YAxis axis, float x, RectF content, String min, String max, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        // Only the smallest and largest values are labelled and no grid lines are drawn, unlike
        // MPAndroidChart's y axes, which label several steps across the range.
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        paint.setTextAlign(align);
        canvas.drawText(max, x, content.top + dp(10), paint);
        canvas.drawText(min, x, content.bottom, paint);
        paint.setTextAlign(Paint.Align.CENTER);
    }
}
