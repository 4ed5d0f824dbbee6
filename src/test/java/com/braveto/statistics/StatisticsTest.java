/*
 * Robolectric tests of the statistics screen: each test stores diary entries dated some days back
 * through DiaryDao, picks a period and a question type on the statistics screen, taps show, and
 * checks the chart that the ChartFragment puts into its chart_root layout. showChart builds on
 * askForChart, which opens the statistics screen through AppDriver, and then waits for the chart
 * view, since the entries load in the background. store fills every field an entry needs, with the
 * first Meal and Place unless a meal is given. Two more tests check the toasts for a missing
 * choice and that leaving before the chart loads keeps the new screen.
 */
package com.braveto.statistics;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Mood;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void peopleChartCountsTheCompanionsOfTheLastWeek() throws Exception {
        MainActivity main = AppDriver.start();
        // Of these five entries only those 0, 1, 2 and 6 days back fall in the 7-day period, so
        // the chart should count ALONE 2, FAMILY 1 and FRIENDS 1.
        store(0, Companion.ALONE, null);
        store(1, Companion.ALONE, null);
        store(2, Companion.FAMILY, null);
        store(6, Companion.FRIENDS, null);
        store(9, Companion.FRIENDS, null); // before the period

        // The 7-day period with the companion question is expected to give a PieChartView, so the
        // cast fails if another chart type comes back.
        PieChartView pie = (PieChartView) showChart(main, R.id.stat_7day, R.id.stat_type_companion);

        PieDataSet slices = pie.getData().getDataSet();
        // There is one slice for every Companion value, including those with no entries, and the
        // loop below expects slice i to belong to the value with ordinal i.
        assertEquals(Companion.values().length, slices.getEntryCount());
        for (Companion c : Companion.values()) {
            Entry slice = slices.getEntryForIndex(c.ordinal());
            // A slice's label is found through its x index in the chart's x values and must be the
            // translated name of its Companion.
            assertEquals(Companion.translate(c, main), pie.getData().getXVals().get(slice.getXIndex()));
            // Traced from the entries above: ALONE gives 2, FAMILY and FRIENDS 1 each, any other
            // value 0; the name in the message shows which slice failed.
            float expected = c == Companion.ALONE ? 2 : c == Companion.FAMILY || c == Companion.FRIENDS ? 1 : 0;
            assertEquals(c.name(), expected, slice.getVal(), 0f);
        }
        // Only the start is checked because the centre text goes on after the title; the German
        // test checks the whole text.
        assertTrue(pie.getCenterText().toString().startsWith(main.getString(R.string.statistics_type_people)));
    }

    /** A title longer than "People" (German "Mahlzeiten") still gets its centre text. */
    @Test
    @Config(qualifiers = "de")
    public void mealChartOnAGermanDeviceCountsTheMeals() throws Exception {
        MainActivity main = AppDriver.start();
        // Both entries have the second Meal value and lie 1 and 2 days back, inside 14 days; the
        // first Meal value has none, so its slice should be 0.
        store(1, Companion.ALONE, null, Meal.values()[1]);
        store(2, Companion.ALONE, null, Meal.values()[1]);

        PieChartView pie = (PieChartView) showChart(main, R.id.stat_14day, R.id.stat_type_meal);

        PieDataSet slices = pie.getData().getDataSet();
        // Index 1 serves for both the label and the slice because slices follow the Meal order, as
        // in the people test.
        assertEquals(Meal.translate(Meal.values()[1], main), pie.getData().getXVals().get(1));
        assertEquals(2, slices.getEntryForIndex(1).getVal(), 0f);
        assertEquals(0, slices.getEntryForIndex(0).getVal(), 0f);
        // The expected text is the translated title, then a space, a line break and a space before
        // the second line.
        assertEquals("Mahlzeiten \n Braveto", pie.getCenterText().toString());
    }

    @Test
    public void moodChartPlotsEachMoodOfTheMonthAtItsEntry() throws Exception {
        MainActivity main = AppDriver.start();
        // Within 30 days are the entries 20, 3 and 0 days back; the 3-day one has no mood.
        store(20, Companion.ALONE, Mood.SUN);
        store(3, Companion.ALONE, null);
        store(0, Companion.ALONE, Mood.THUNDERSTORM);
        store(40, Companion.ALONE, Mood.RAIN); // before the period

        LineChartView line = (LineChartView) showChart(main, R.id.stat_30day, R.id.stat_type_mood);

        LineData data = line.getData();
        // All three entries of the period get an x label, oldest first, even the one without a
        // mood, so a point's x index is its entry's position in date order.
        assertEquals(3, data.getXVals().size());
        // The label is the entry's date string from its sixth character on, taken from a fresh
        // entry dated the same day.
        assertEquals(daysAgo(20).getDate().substring(5), data.getXVals().get(0));
        LineDataSet set = (LineDataSet) data.getDataSetByIndex(0);
        // Only the two entries with a mood become points; the one without leaves its label at
        // index 1 with no point.
        assertEquals(2, set.getEntryCount());
        // SUN is expected at value 2 on the first label and THUNDERSTORM at -2 on the third.
        assertPoint(set.getEntryForIndex(0), 2, 0, set);
        assertPoint(set.getEntryForIndex(1), -2, 2, set);
    }

    @Test
    public void showWithoutPeriodOrTypeAsksForThem() throws Exception {
        MainActivity main = AppDriver.start();
        StatisticsFragment statistics = (StatisticsFragment) AppDriver.open(main, R.id.statistics);
        ViewGroup view = (ViewGroup) statistics.getView();

        // With neither period nor type chosen, the tap must only toast the request for a period.
        view.findViewById(R.id.stat_show_chart).performClick();
        AppDriver.idle();
        assertEquals(main.getString(R.string.statistics_select_time_period), ShadowToast.getTextOfLatestToast());

        ((RadioButton) view.findViewById(R.id.stat_14day)).setChecked(true);
        view.findViewById(R.id.stat_show_chart).performClick();
        AppDriver.idle();
        // With a period but no question type, the toast asks for the question instead.
        assertEquals(main.getString(R.string.statistics_select_question), ShadowToast.getTextOfLatestToast());
        // Neither tap may leave the statistics screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StatisticsFragment);
    }

    @Test
    public void leavingBeforeTheChartHasLoadedKeepsTheNextScreen() throws Exception {
        MainActivity main = AppDriver.start();
        store(0, Companion.ALONE, null);
        // Background tasks run one after another: the chart's entries load only once this ends.
        CountDownLatch busy = new CountDownLatch(1);
        // AsyncTask.execute uses the shared serial executor, so this task holds back every task
        // queued after it until busy counts down.
        AsyncTask.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The chart's entries queue behind the blocked task, so the chart is still empty when the
        // next screen opens.
        askForChart(main, R.id.stat_7day, R.id.stat_type_companion);

        // Opening settings before releasing the latch means the load finishes after the chart's
        // screen has gone.
        Fragment settings = AppDriver.open(main, R.id.settings);
        busy.countDown();
        boolean[] loaded = {false};
        // Queued last on the same serial executor, this task runs only after the chart's load, so
        // once loaded is true that load has ended.
        AsyncTask.execute(() -> loaded[0] = true);
        AppDriver.waitFor(() -> loaded[0]);
        // Idling lets whatever the finished load posted to the main thread run before the check.
        AppDriver.idle();
        // The late result must not replace the settings screen in the container.
        assertEquals(settings, main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /**
     * Checks a mood point's value and x index, and that the data set's formatter shows it as the
     * character Mood gives for that value; Character.toChars also covers code points that need two
     * chars.
     */
    private static void assertPoint(Entry point, int value, int xIndex, LineDataSet set) {
        assertEquals(value, point.getVal(), 0f);
        assertEquals(xIndex, point.getXIndex());
        String label = new String(Character.toChars(Mood.getChartLabelCodePoint(value)));
        assertEquals(label, set.getValueFormatter().getFormattedValue(point.getVal(), point, 0, null));
    }

    /** Picks the period and type on the statistics screen and taps show. */
    private static void askForChart(MainActivity main, int period, int type) {
        ViewGroup view = (ViewGroup) AppDriver.open(main, R.id.statistics).getView();
        ((RadioButton) view.findViewById(period)).setChecked(true);
        ((RadioButton) view.findViewById(type)).setChecked(true);
        view.findViewById(R.id.stat_show_chart).performClick();
        AppDriver.idle();
    }

    /** Asks for the chart as askForChart does and returns it once it is built. */
    private static Object showChart(MainActivity main, int period, int type) {
        askForChart(main, period, type);
        // The show tap is expected to have replaced the statistics screen with a ChartFragment in
        // the container.
        ChartFragment chart = (ChartFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewGroup root = chart.getView().findViewById(R.id.chart_root);
        // The chart view reaches chart_root only after its entries load in the background, so this
        // polls for the first child and hands it back for the caller to cast.
        AppDriver.waitFor(() -> root.getChildCount() > 0);
        return root.getChildAt(0);
    }

    private static FoodDiaryModel daysAgo(int days) {
        // The entry takes the current date and time less the given days; Calendar.add carries
        // across month and year ends, so 40 days back lands in an earlier month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        FoodDiaryModel entry = new FoodDiaryModel();
        entry.setDate(day.getTime());
        return entry;
    }

    private static void store(int days, Companion companion, Mood mood) {
        store(days, companion, mood, Meal.values()[0]);
    }

    private static void store(int days, Companion companion, Mood mood, Meal meal) {
        FoodDiaryModel entry = daysAgo(days);
        // Every entry gets the time 12:00 and the first Place value, so entries differ only in
        // date, companion, mood and meal.
        entry.setTime(12, 0);
        entry.setMeal(meal);
        entry.setCompanion(companion);
        entry.setPlace(Place.values()[0]);
        // A null mood stores an entry without one, which the mood test expects to get an x label
        // but no point.
        entry.setMood(mood);
        new DiaryDao().insert(entry);
    }
}
