/*
 * Draws a pie chart of how often each value of one diary field (companion, meal or place) occurs
 * across a list of entries. The constructor runs loadData first, which fills the entries list and
 * sets the chart data. It then runs setupChart, which styles the ring, builds the centre text and
 * starts the animation on the data already in place. chartType, a radio button id, selects both
 * the field that is counted and the centre title.
 */
package com.braveto.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.braveto.R;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class PieChartView extends PieChart implements Chart {
    private List<FoodDiaryModel> protocols;
    private int chartType;
    private ArrayList<Entry> entries = new ArrayList<Entry>();
    private List<Integer> labels = new ArrayList<Integer>();

    public PieChartView(Context c, List<FoodDiaryModel> protocols, int chartType) {
        super(c);

        // Init input data
        this.protocols = protocols;
        this.chartType = chartType;

        loadData();
        setupChart();
    }

    private SpannableString buildCenterText() {
        String title = "";

        // An unknown type leaves the title empty. The text then starts with a space and the
        // newline at index 1, so titleEnd is 0, brandStart is 2, and the two title spans cover
        // nothing.
        switch (chartType) {
            case R.id.stat_type_companion:
                title = getResources().getString(R.string.statistics_type_people);
                break;
            case R.id.stat_type_meal:
                title = getResources().getString(R.string.statistics_type_meal);
                break;
            case R.id.stat_type_place:
                title = getResources().getString(R.string.statistics_type_places);
                break;
        }

        String finalText = title + " \n Braveto";
        // Example with a six-letter title: the text is 16 chars long, the newline sits at 7,
        // titleEnd is 6 and brandStart is 8.
        int titleEnd = finalText.indexOf("\n") - 1;
        int brandStart = finalText.indexOf("\n") + 1;

        //Center text handling
        SpannableString centerText = new SpannableString(finalText);
        // titleEnd points at the space before the newline, so the large title style stops at the
        // last title character, and the space and newline get the grey, smaller style.
        centerText.setSpan(new RelativeSizeSpan(1.7f), 0, titleEnd, 0);
        centerText.setSpan(new StyleSpan(Typeface.NORMAL), 0, titleEnd, 0);
        centerText.setSpan(new ForegroundColorSpan(Color.GRAY), titleEnd, brandStart, 0);
        centerText.setSpan(new RelativeSizeSpan(.8f), titleEnd, brandStart, 0);
        // The italic span starts right after the newline, so it covers the leading space as well
        // as the brand name.
        centerText.setSpan(new StyleSpan(Typeface.ITALIC), brandStart, centerText.length(), 0);
        // centerText.length() - 7 is the start of "Braveto", the last seven chars, which get the
        // accent colour.
        centerText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), centerText.length() - 7, centerText.length(), 0);

        return centerText;
    }

    private void setupChart() {

        LinearLayout.LayoutParams lp
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                500);
        this.setLayoutParams(lp);
        // With percent values on, each slice's label shows its count as a share of all counted
        // entries, formatted by the PercentFormatter set in loadData.
        this.setUsePercentValues(true);
        this.setDescription("");
        this.setExtraOffsets(5, 10, 5, 5);

        this.setDragDecelerationFrictionCoef(0.95f);

        this.setDrawHoleEnabled(true);
        this.setHoleColor(Color.WHITE);

        this.setTransparentCircleColor(Color.WHITE);
        this.setTransparentCircleAlpha(110);

        // The transparent circle at 61 sits just outside the hole at 58, leaving a thin
        // translucent band around the centre.
        this.setHoleRadius(58f);
        this.setTransparentCircleRadius(61f);

        this.setDrawCenterText(true);

        this.setCenterText(buildCenterText());

        this.setRotationAngle(0);
        // enable rotation of the chart by touch
        this.setRotationEnabled(true);
        this.setHighlightPerTapEnabled(true);

        // Reveals the slices along the vertical axis over 1400 milliseconds with an ease-in-out
        // curve.
        this.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend legend = this.getLegend();
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
    }

    private void loadData() {
        ArrayList<String> xVals = new ArrayList<String>();

        // Labels are added in enum declaration order, so label i belongs to the constant whose
        // ordinal is i, which is the same x index that fillEntries gives its entry.
        List<Integer> ordinals = new ArrayList<Integer>();
        switch (chartType) {
            case R.id.stat_type_companion:

                for(int i = 0; i < Companion.values().length; i++)
                    xVals.add(Companion.translate(Companion.values()[i], getContext()));

                // Each entry contributes the ordinal of its companion, and fillEntries then counts
                // the occurrences of each constant.
                for (FoodDiaryModel entry : protocols) ordinals.add(entry.getCompanion().ordinal());
                fillEntries(Companion.class, ordinals, entries);
                break;
            case R.id.stat_type_meal:
                for(int i = 0; i < Meal.values().length; i++)
                    xVals.add(Meal.translate(Meal.values()[i], getContext()));

                for (FoodDiaryModel entry : protocols) ordinals.add(entry.getMeal().ordinal());
                fillEntries(Meal.class, ordinals, entries);
                break;
        case R.id.stat_type_place:
                for(int i = 0; i < Place.values().length; i++)
                    xVals.add(Place.translate(Place.values()[i], getContext()));

                for (FoodDiaryModel entry : protocols) ordinals.add(entry.getPlace().ordinal());
                fillEntries(Place.class, ordinals, entries);
                break;
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(new int[] {getResources().getColor(R.color.fd_companion_alone), getResources().getColor(R.color.fd_meal_breakfast), getResources().getColor(R.color.fd_place_home), getResources().getColor(R.color.fd_urge_purge), getResources().getColor(R.color.fd_thoughts)});

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        this.setData(data);

        // undo all highlights
        this.highlightValues(null);

        // update pie chart
        this.invalidate();
    }

    /**
     * Forces a square area whose side is the available width.
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int squareSize = MeasureSpec.getSize(widthMeasureSpec);
        int newSpec = MeasureSpec.makeMeasureSpec(squareSize, MeasureSpec.EXACTLY);
        super.onMeasure(newSpec, newSpec);
    }

    /**
     * Appends one entry per constant of the enum, in ordinal order. Each entry's value is how many
     * items in values equal that ordinal, and its x index is the ordinal itself. Constants that
     * never occur still get a zero entry, which keeps the indexes aligned with the labels. For
     * example, values 0, 0, 2 over a three-constant enum append (2, 0), (0, 1) and (1, 2). The
     * list is appended to, not cleared, and the work grows with the number of constants times the
     * size of values.
     */
    public static <T extends Enum<T>> void fillEntries(Class<T> enumClazz,
                                                       List<Integer> values,
                                                       ArrayList<Entry> entries) {
        for (Enum<T> e : EnumSet.allOf(enumClazz)) {
            int frequency = Collections.frequency(values, e.ordinal());
            entries.add(new Entry(frequency, e.ordinal()));
        }
    }
}
