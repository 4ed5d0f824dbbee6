/*
 * Draws a line chart of mood over a list of diary entries, built once in the constructor. loadData
 * turns each entry into an x label and, when the entry has a mood, a plotted point. setupChart
 * then sizes the view, turns on touch, dragging and pinch zoom, hides both y axes and starts a
 * horizontal animation. MoodLabelFormatter draws the point values as mood symbols.
 */
package com.braveto.statistics;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.braveto.R;
import com.braveto.db.entryfields.Mood;
import com.braveto.db.model.FoodDiaryModel;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends LineChart implements Chart {
    private List<FoodDiaryModel> protocols;

    public LineChartView(Context c, List<FoodDiaryModel> protocols) {
        super(c);

        // Init input data
        this.protocols = protocols;

        loadData();
        setupChart();
    }

    private void setupChart() {
        LinearLayout.LayoutParams lp
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                500);
        this.setLayoutParams(lp);

        this.setDrawGridBackground(false);

        this.setTouchEnabled(true);

        // enable scaling and dragging
        this.setDragEnabled(true);
        this.setScaleEnabled(true);

        ComponentBase leftAxis = this.getAxisLeft();
        ComponentBase rightAxis = this.getAxisRight();
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        this.setPinchZoom(true);
        this.animateX(2500);
    }

    private void loadData() {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        int count = 0;
        for (FoodDiaryModel entry : this.protocols) {
            // Keeps the date text after the first hyphen as the label; with no hyphen, indexOf
            // gives -1, so the whole string is kept.
            xVals.add(entry.getDate().substring(entry.getDate().indexOf("-") + 1));

            // count advances for every entry, even one without a mood, so each point's x index
            // stays aligned with its label and a missing mood leaves a gap rather than shifting
            // later points.
            if (entry.getMood() != null) {
                yVals.add(new Entry(Mood.getChartValue(entry.getMood()), count));
            }
            count++;
        }

        LineDataSet moodDataSet = new LineDataSet(yVals, "DataSet 1");

        moodDataSet.setValueFormatter(new MoodLabelFormatter(this));
        moodDataSet.setColor(getResources().getColor(R.color.fd_meal_snack));
        moodDataSet.setLineWidth(1f);
        moodDataSet.setDrawCircles(false);
        moodDataSet.setValueTextSize(18f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(moodDataSet); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        this.setData(data);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        // Both dimensions get the available width as an exact size, so the chart is measured
        // square whatever the 500-pixel height in its layout params asks for.
        int squareSize = MeasureSpec.getSize(widthMeasureSpec);
        int newSpec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY);
        super.onMeasure(newSpec, newSpec);
    }
}
