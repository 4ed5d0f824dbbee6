// Stand-in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.PieChart: the library is
// not served here. Draws the slices as arcs with their values, the hole and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie chart: slice i shows entry i of the data set, labelled by x value i in the legend.
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    /**
     * When set, the values shown are each slice's share of the total in percent.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /**
     * @param percent the hole's radius in percent of the pie's radius
     */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /**
     * @param percent the radius of the translucent ring around the hole, in percent of the pie's
     *                radius
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /**
     * @param angle where the first slice starts, in degrees clockwise from 3 o'clock
     */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void getLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = getData().getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            int xIndex = set.getEntryForIndex(i).getXIndex();
            labels.add(xIndex < getData().getXVals().size() ? getData().getXVals().get(xIndex) : "");
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF content = viewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2;
        float centerX = content.centerX();
        float centerY = content.centerY();
        RectF circle = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        PieDataSet set = getData().getDataSet();
        ValueFormatter formatter = set.getValueFormatter();
        if (formatter == null) {
            DecimalFormat format = new DecimalFormat("###,###,##0.0");
            formatter = (value, entry, dataSetIndex, handler) -> format.format(value);
        }
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            Entry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getVal()) / total * 360f * phaseY;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, paint);
            if (set.getSliceSpace() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getSliceSpace()));
                paint.setColor(holeColor);
                canvas.drawArc(circle, angle, sweep, true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        // Values sit halfway across the ring between the hole and the edge.
        float inner = drawHole ? radius * holeRadius / 100f : 0;
        float textRadius = (radius + inner) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setColor(set.getValueTextColor());
        angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            Entry entry = set.getEntryForIndex(i);
            float sweep = Math.abs(entry.getVal()) / total * 360f * phaseY;
            // Only values are written on the slices; MPAndroidChart 2.x by default also writes
            // each slice's x label there, which this stub shows only in the legend.
            if (entry.getVal() != 0) {
                double middle = Math.toRadians(angle + sweep / 2);
                float value = usePercentValues ? entry.getVal() / total * 100f : entry.getVal();
                canvas.drawText(formatter.getFormattedValue(value, entry, 0, viewPortHandler),
                        centerX + (float) Math.cos(middle) * textRadius,
                        centerY + (float) Math.sin(middle) * textRadius, paint);
            }
            angle += sweep;
        }
        if (drawCenterText && centerText.length() > 0) {
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(dp(12));
            int width = (int) Math.max(1, 2 * (drawHole ? radius * holeRadius / 100f : radius) * 0.9f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build();
            canvas.save();
            canvas.translate(centerX - width / 2f, centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
