/*
 * Walks a new food diary entry through the main screen's steps: meal, companion and place, then
 * hunger, urges and thoughts, whose finish button leads to the quote screen. Steps advance by
 * tapping views, and choice views are found by the hashCode of their enum constant. finishThoughts
 * waits for the quote screen and then runs the started services, so the entry is in the database
 * only after it returns. storedEntry then demands exactly one row, whose fields are checked
 * against what was tapped and typed.
 */
package com.braveto.fooddiary;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.dao.QuoteDao;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Feeling;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Mood;
import com.braveto.db.entryfields.Place;
import com.braveto.db.entryfields.Urge;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.db.model.FoodDiaryUrge;
import com.braveto.db.model.Quote;
import com.braveto.view.CircleDateButton;
import com.braveto.view.FoodDiaryUrgeEditor;
import com.getbase.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new food diary entry from the main screen: meal, companion, place, hunger, urges, thoughts,
 * the save through DatabaseService and the quote screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodDiaryEntryTest {

    @Test
    public void newEntryIsStoredAsEnteredAndQuoteShows() throws Exception {
        MainActivity main = AppDriver.start();
        CircleDateButton dateButton = main.findViewById(R.id.fd_select_date_button);
        // On a first start the date button carries an animation.
        assertNotNull(dateButton.getAnimation());
        // The default date and time are read from the button, so the stored entry can be compared
        // without fixing the clock.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(dateButton.getCurrentSelectedDate());
        String time = String.format("%02d:%02d", dateButton.getCurrentSelectedHour(),
                dateButton.getCurrentSelectedMinute());
        toHunger(main, Meal.LUNCH, Companion.FRIENDS, Place.HOME);

        ((SeekBar) main.findViewById(R.id.fd_hunger_seekbar)).setProgress(7);
        // Yes marks the meal as eaten, and the hunger of 7 set above and the satiety of 4 set
        // below are checked later.
        tap(main, R.id.fd_hunger_yes_button);
        AppDriver.type(main.findViewById(R.id.fd_hunger_food_edittext), "Pasta");
        ((SeekBar) main.findViewById(R.id.fd_hunger_satiety_seekbar)).setProgress(4);
        tap(main, R.id.fd_hunger_next_button);

        // Urge editors use their enum's hashCode as view id.
        FoodDiaryUrgeEditor binge = main.findViewById(Urge.BINGE.hashCode());
        binge.performClick();
        SeekBar bingeBar = binge.findViewById(R.id.fd_urge_edit_seekbar);
        // The bar's maximum is stored as strength 10, per the check below.
        bingeBar.setProgress(bingeBar.getMax());
        ((CheckBox) binge.findViewById(R.id.fd_urge_edit_checkbox)).setChecked(true);
        tap(main, R.id.fd_urge_next_button);

        tap(main, R.id.fd_thoughts_clouds);
        // Feelings toggle independently, so ANGER and JOY both stay set.
        tap(main, Feeling.ANGER.hashCode());
        tap(main, Feeling.JOY.hashCode());
        AppDriver.type(main.findViewById(R.id.fd_thoughts_edittext), "calm");
        finishThoughts(main);

        // The saving toast comes first and the success toast last.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.fd_saving_message)));
        assertEquals(main.getString(R.string.ep_done_successful_text), ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) main.findViewById(R.id.quoteTextView)).getText().length() > 0);

        FoodDiaryModel entry = storedEntry();
        assertEquals(Meal.LUNCH, entry.getMeal());
        assertEquals(Companion.FRIENDS, entry.getCompanion());
        assertEquals(Place.HOME, entry.getPlace());
        assertEquals(7, entry.getHunger());
        assertEquals(4, entry.getSatiety());
        assertTrue(entry.isMealEaten());
        assertEquals("Pasta", entry.getFood());
        assertEquals(Mood.CLOUDS, entry.getMood());
        assertEquals("calm", entry.getThoughts());
        assertEquals(day, entry.getDate());
        assertEquals(time, entry.getTime());
        // All eight urges are stored, with zeros for those left untouched; only BINGE has strength
        // 10 and is done.
        assertEquals(8, entry.getUrges().size());
        for (FoodDiaryUrge urge : entry.getUrges()) {
            boolean set = urge.getUrge() == Urge.BINGE;
            assertEquals(set ? 10 : 0, urge.getHowStrong());
            assertEquals(set, urge.isDone());
        }
        // All eight feelings are stored as well, and only the two that were tapped are done.
        assertEquals(8, entry.getFeelings().size());
        for (Feeling feeling : Feeling.values()) {
            boolean set = feeling == Feeling.ANGER || feeling == Feeling.JOY;
            assertEquals(feeling.name(), set, entry.getFeelingOrDefault(feeling).isDone());
        }
    }

    @Test
    public void drinkAsksOnlyWhatWasDrunkAndKeepsPickedDateAndTime() throws Exception {
        MainActivity main = AppDriver.start();
        tap(main, R.id.fd_select_date_button);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Future days cannot be picked: the picker's max date is not after now.
        assertTrue(date.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar months are zero-based like the picker's, so they pass unchanged.
        date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Confirming the date opens the time dialog straight away.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 8 and minute 5 are stored zero-padded as 08:05.
        time.updateTime(8, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        toHunger(main, Meal.DRINK, Companion.ALONE, Place.WORK);
        // A drink hides the yes and no buttons and asks what was drunk, so mealEaten stays false.
        assertEquals(View.GONE, main.findViewById(R.id.fd_hunger_yes_button).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fd_hunger_no_button).getVisibility());
        assertEquals(main.getString(R.string.fd_question_drank),
                ((TextView) main.findViewById(R.id.fd_hunger_eat_textview)).getText().toString());
        AppDriver.type(main.findViewById(R.id.fd_hunger_food_edittext), "Tea");
        tap(main, R.id.fd_hunger_next_button);
        tap(main, R.id.fd_urge_next_button);
        finishThoughts(main);

        FoodDiaryModel entry = storedEntry();
        assertEquals(Meal.DRINK, entry.getMeal());
        assertEquals("Tea", entry.getFood());
        assertFalse(entry.isMealEaten());
        // No mood was tapped, so none is stored.
        assertNull(entry.getMood());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()), entry.getDate());
        assertEquals("08:05", entry.getTime());
    }

    @Test
    public void onlyTheLastTappedMoodShowsSelectedAndIsStored() throws Exception {
        MainActivity main = AppDriver.start();
        toHunger(main, Meal.DINNER, Companion.FAMILY, Place.HOME);
        tap(main, R.id.fd_hunger_next_button);
        tap(main, R.id.fd_urge_next_button);

        tap(main, R.id.fd_thoughts_sun);
        tap(main, R.id.fd_thoughts_rain);
        // Tapping rain after sun deselects sun, whose icon goes back to the plain drawable.
        assertEquals(R.drawable.mood_icon_sun, imageOf(main, R.id.fd_thoughts_sun));
        assertEquals(R.drawable.mood_icon_rain_selected, imageOf(main, R.id.fd_thoughts_rain));
        finishThoughts(main);

        assertEquals(Mood.RAIN, storedEntry().getMood());
    }

    @Test
    public void starKeepsTheShownQuoteAndTapReturnsToNewDiary() throws Exception {
        MainActivity main = AppDriver.start();
        toHunger(main, Meal.SNACK, Companion.OTHER, Place.OTHER);
        tap(main, R.id.fd_hunger_next_button);
        tap(main, R.id.fd_urge_next_button);
        finishThoughts(main);
        // Kept to prove that the star tap moves on to a new fragment.
        Fragment quoteScreen = current(main);
        String shown = ((TextView) main.findViewById(R.id.quoteTextView)).getText().toString();
        FloatingActionButton star = main.findViewById(R.id.fd6_button_savequote);

        tap(main, R.id.fd6_button_savequote);

        assertEquals(main.getString(R.string.fd_done_quote_saved), ShadowToast.getTextOfLatestToast());
        // Once the quote is saved, the star takes the home place colour.
        assertEquals(main.getResources().getColor(R.color.fd_place_home), star.getColorNormal());
        List<Quote> saved = new QuoteDao().getAll();
        assertEquals(1, saved.size());
        // A quote is stored as its index in quotesTextArray, and that index must map back to the
        // text shown.
        assertEquals(shown, main.getResources().getStringArray(R.array.quotesTextArray)[saved.get(0).getText()]);
        // After saving, the container shows a new meal step, the start of another diary entry.
        assertTrue(current(main) instanceof MealFragment);
        assertTrue(current(main) != quoteScreen);
    }

    @Test
    public void dateButtonStopsShakingAfterTheFirstStarts() throws Exception {
        // With shakecount at 5 before start the button gets no animation; commit writes it
        // synchronously, so start reads the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("shakecount", 5).commit();
        MainActivity main = AppDriver.start();
        assertNull(main.findViewById(R.id.fd_select_date_button).getAnimation());
    }

    private static FoodDiaryModel storedEntry() {
        List<FoodDiaryModel> all = new DiaryDao().getAll();
        // Exactly one row, so a duplicate save fails the test.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static int imageOf(MainActivity main, int id) {
        // Reads the resource id the button's drawable was created from.
        return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void toHunger(MainActivity main, Meal meal, Companion companion, Place place) {
        // Meal, companion and place views have their enum's hashCode as id, and tapping all three
        // reaches the hunger step.
        tap(main, meal.hashCode());
        tap(main, companion.hashCode());
        tap(main, place.hashCode());
    }

    /** Taps finish, waits for the quote screen and runs the save the app started. */
    static void finishThoughts(MainActivity main) throws Exception {
        tap(main, R.id.fd_thoughts_finish);
        // The save runs in a service the app started, and the test runs it only once the quote
        // screen is shown, so later DAO reads see the row.
        AppDriver.waitFor(() -> current(main) instanceof QuoteFragment);
        AppDriver.runServices();
    }

    static Fragment current(MainActivity main) {
        // The fragment in the main container is the current step.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void tap(MainActivity main, int id) {
        // Each tap is followed by idle so that posted work runs before the next check.
        main.findViewById(id).performClick();
        AppDriver.idle();
    }
}
