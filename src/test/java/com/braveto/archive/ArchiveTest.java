/*
 * Tests the archive screen as a user meets it. Entries are stored through DiaryDao after login,
 * then the archive is opened from the drawer. Rows are read back through the list adapter as
 * strings such as "[weekday dd.MM.]|Meal|", and tapping a row must open FoodDiaryFragment. From
 * there the options menu deletes or edits the entry. The list loads in the background, so helpers
 * poll with AppDriver.waitFor instead of idling once.
 */
package com.braveto.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Feeling;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Mood;
import com.braveto.db.entryfields.Place;
import com.braveto.db.entryfields.Urge;
import com.braveto.db.model.FoodDiaryFeeling;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.db.model.FoodDiaryUrge;
import com.braveto.fooddiary.HungerFragment;
import com.braveto.fooddiary.MealFragment;
import com.braveto.fooddiary.ThoughtsFragment;
import com.braveto.picture.PictureLargeActivity;

import net.sqlcipher.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test calls AppDriver.start first, so the diary database is open before entries are
 * inserted.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    /** Stores an entry the way the app does, through DiaryDao. */
    public static FoodDiaryModel entry(String date, String time, Meal meal, String food) {
        // Stores an entry without a photo.
        return entry(date, time, meal, food, null);
    }

    /**
     * Every entry has the same fixed fields: companion, place, hunger 3, satiety 7, mood, one
     * acted-on BINGE urge at 6, JOY done and ANGER not done. The detail and delete tests expect
     * exactly these values. The ArrayList copies give lists that can grow, unlike Arrays.asList.
     */
    private static FoodDiaryModel entry(String date, String time, Meal meal, String food, File photo) {
        FoodDiaryModel entry = new FoodDiaryModel();
        entry.setDate(date);
        entry.setTime(time);
        entry.setMeal(meal);
        entry.setCompanion(Companion.FRIENDS);
        entry.setPlace(Place.WORK);
        entry.setHunger(3);
        entry.setSatiety(7);
        entry.setFood(food);
        entry.setMealEaten(true);
        entry.setMood(Mood.RAIN);
        // A null path marks an entry without a picture; the archive then shows its no-picture
        // text.
        entry.setPhotoPath(photo == null ? null : photo.getPath());
        entry.setUrges(new ArrayList<>(Arrays.asList(new FoodDiaryUrge(Urge.BINGE, 6, true))));
        entry.setFeelings(new ArrayList<>(Arrays.asList(new FoodDiaryFeeling(Feeling.JOY, true),
                new FoodDiaryFeeling(Feeling.ANGER, false))));
        new DiaryDao().insert(entry);
        return entry;
    }

    private static File photo(MainActivity main) throws Exception {
        // The photo is placed in the app's own files folder.
        File photo = new File(main.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 600x400 PNG that can be decoded, so the large picture screen gets a drawable.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static Fragment shown(MainActivity main) {
        // Runs pending fragment transactions before the container is looked up.
        AppDriver.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The archive once its list has been loaded. */
    private static ArchiveFragment archive(MainActivity main) {
        // Both conditions are needed. The archive must be in the container, and its adapter is set
        // only once the list has loaded.
        AppDriver.waitFor(() -> shown(main) instanceof ArchiveFragment
                && ((ArchiveFragment) shown(main)).listView.getAdapter() != null);
        return (ArchiveFragment) shown(main);
    }

    /** The list as a user reads it: "[weekday date]" for a separator, else the meal. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so rows outside the visible
            // area are read too.
            View v = list.getAdapter().getView(i, null, list);
            // View type 1 is a day separator and any other type is an entry row.
            if (list.getAdapter().getItemViewType(i) == 1) {
                sb.append("[").append(text(v, R.id.separator_day)).append(" ").append(text(v, R.id.separator_date)).append("]");
            } else {
                sb.append(text(v, R.id.meal));
            }
            sb.append("|");
        }
        return sb.toString();
    }

    /** The text of a view, or "-" when it is not shown. */
    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Both INVISIBLE and GONE give "-".
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    /** The texts of the given views that are shown, each followed by "|". */
    private static String shownTexts(View root, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            // A shown view whose text is "-" is also left out.
            if (!"-".equals(text(root, id))) {
                shown.append(text(root, id)).append("|");
            }
        }
        return shown.toString();
    }

    /** The screen goes to the background and comes back, as around the camera or the gallery. */
    private static void pauseAndResume(MainActivity main) {
        // Pauses and resumes the activity through the instrumentation, as the system does when the
        // camera or gallery opens on top of it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppDriver.idle();
    }

    private static void menu(MainActivity main, int id) {
        AppDriver.idle();
        // performIdentifierAction returns false when the menu has no item with the id, so this
        // asserts that the current screen offers the action.
        assertTrue(shadowOf(main).getOptionsMenu().performIdentifierAction(id, 0));
        AppDriver.idle();
    }

    private static View tap(MainActivity main, int position) {
        ListView list = archive(main).listView;
        // The row view is rebuilt for the click; position and id are both the row index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Waits until the entry screen has replaced the archive and is resumed, so its view holds
        // the entry's data.
        AppDriver.waitFor(() -> shown(main) instanceof FoodDiaryFragment && shown(main).isResumed());
        return shown(main).getView();
    }

    private static int count(String table) {
        // Counts all rows of the table through the encrypted database handle.
        Cursor cursor = DiaryDatabaseHelper.getInstance().getDatabase().query(table, null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void archiveShowsDaysNewestFirstWithSeparatorsAndCount() throws Exception {
        MainActivity main = AppDriver.start();
        entry("2024-03-04", "08:00", Meal.BREAKFAST, "bread");
        entry("2024-03-05", "12:30", Meal.LUNCH, "soup");
        entry("2024-03-05", "19:00", Meal.DINNER, "rice");

        AppDriver.open(main, R.id.archive);

        // Days come newest first, and within a day later times come first: dinner at 19:00 before
        // lunch at 12:30. Each day gets a separator row.
        assertEquals("[Tuesday 05.03.]|Dinner|Lunch|[Monday 04.03.]|Breakfast|", rows(archive(main).listView));
        // The title counts entries only: 3, not the 5 rows.
        assertEquals("Entries: 3", shadowOf(main).getOptionsMenu().findItem(R.id.archive_protolcount).getTitle().toString());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOf25() throws Exception {
        MainActivity main = AppDriver.start();
        // Each of 27 entries is on its own day, so each adds a separator. The first page of 25
        // entries gives 25 + 25 = 50 rows.
        for (int day = 1; day <= 27; day++) {
            entry(String.format("2024-01-%02d", day), "10:00", Meal.SNACK, "s");
        }
        AppDriver.open(main, R.id.archive);
        ListView list = archive(main).listView;
        assertEquals(50, list.getCount());

        scrollToEnd(list);
        // The second page holds the last 2 entries, so 50 + 2 + 2 = 54 rows.
        AppDriver.waitFor(() -> archive(main).listView.getCount() == 54);
        assertTrue(rows(archive(main).listView).endsWith("[Monday 01.01.]|Snack|"));

        scrollToEnd(archive(main).listView);
        // A further scroll finds nothing more: the toast appears and the count stays at 54.
        AppDriver.waitFor(() -> "No more data to load...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(54, archive(main).listView.getCount());
    }

    private static void scrollToEnd(ListView list) {
        // The list is not scrolled for real here, so the selection moves to the last row and the
        // scroll listener is called by hand with the idle state.
        list.setSelection(list.getCount() - 1);
        AppDriver.idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void openShowsTheEntryAndItsPictureLarge() throws Exception {
        MainActivity main = AppDriver.start();
        entry("2024-03-05", "12:30", Meal.LUNCH, "soup", photo(main));
        entry("2024-03-06", "12:30", Meal.DINNER, "pie");
        AppDriver.open(main, R.id.archive);
        // Row 0 is the newest day's separator, so row 1 is the dinner without a photo. The older
        // lunch with the photo is row 3, after the separator at row 2.
        assertEquals(main.getString(R.string.archive_no_picture), text(tap(main, 1), R.id.fd_no_picture));
        // Back returns to the archive so the next row can be tapped.
        main.onBackPressed();

        View view = tap(main, 3);

        String shown = shownTexts(view, R.id.fd_archive_date_textview, R.id.fd_archive_meal_textview,
                R.id.fd_archive_companion_textview, R.id.fd_archive_place_textview, R.id.fd_archive_hunger_textview,
                R.id.fd_archive_meal_eaten_textview, R.id.fd_archive_food_textview, R.id.fd_archive_satiety_textview,
                R.id.fd_archive_urge1, R.id.fd_archive_urge2, R.id.fd_archive_urge3, R.id.fd_archive_urge4,
                R.id.fd_archive_urge5, R.id.fd_archive_urge6, R.id.fd_archive_urge7, R.id.fd_archive_urge8,
                R.id.fd_archive_feeling1, R.id.fd_archive_feeling2, R.id.fd_archive_feeling3, R.id.fd_archive_feeling4,
                R.id.fd_archive_feeling5, R.id.fd_archive_feeling6, R.id.fd_archive_feeling7, R.id.fd_archive_feeling8,
                R.id.fd_archive_thoughts, R.id.fd_no_picture);
        // Hunger 3 and satiety 7 come from entry(), and the urge of 6 shows out of 10. Only JOY
        // appears because ANGER is stored as not done. Thoughts and the no-picture text are
        // hidden, since this entry has no thoughts and has a photo.
        assertEquals("05 March 2024 12:30|Lunch|Friends|Work|Hunger before eating: 3|Eaten: Yes|soup|"
                + "Fullness after eating: 7|Binge eating\n6/10 Acted on it: Yes|Joy|", shown);
        assertEquals(View.VISIBLE, view.findViewById(R.id.fd_archive_mood_icon).getVisibility());

        view.findViewById(R.id.fd_taken_picture).performClick();
        // Robolectric records the started intent without creating the activity, so it is built
        // here from that intent.
        PictureLargeActivity large = Robolectric.buildActivity(PictureLargeActivity.class,
                AppDriver.nextActivity(main)).setup().get();
        ImageView image = large.findViewById(R.id.image);
        // The picture arrives after the screen is set up, so the test polls for the drawable.
        AppDriver.waitFor(() -> image.getDrawable() != null);
        large.findViewById(R.id.close).performClick();
        assertTrue(large.isFinishing());
    }

    @Test
    public void deleteAsksThenRemovesTheEntryItsUrgesFeelingsAndPhoto() throws Exception {
        MainActivity main = AppDriver.start();
        File photo = photo(main);
        entry("2024-03-04", "08:00", Meal.BREAKFAST, "bread");
        entry("2024-03-05", "12:30", Meal.LUNCH, "soup", photo);
        AppDriver.open(main, R.id.archive);
        // Row 1 is the newest entry, the lunch that has the photo.
        tap(main, 1);

        menu(main, R.id.action_delete_food_diary);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.archive_delete_fd_question), shadowOf(dialog).getMessage().toString());
        // The negative answer keeps both entries.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals(2, new DiaryDao().getAll().size());

        menu(main, R.id.action_delete_food_diary);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After confirming, the archive is shown again with only the older entry.
        assertEquals("[Monday 04.03.]|Breakfast|", rows(archive(main).listView));
        assertEquals("Entries: 1", shadowOf(main).getOptionsMenu().findItem(R.id.archive_protolcount).getTitle().toString());
        List<FoodDiaryModel> left = new DiaryDao().getAll();
        assertEquals("bread", left.get(0).getFood());
        // Only the kept entry's one urge and two feelings remain; the deleted entry's rows are
        // gone.
        assertEquals(1, count("food_diary_urge"));
        assertEquals(2, count("food_diary_feeling"));
        assertFalse(photo.exists());
    }

    @Test
    public void editGoesThroughTheDiaryScreensAndUpdatesTheSameEntry() throws Exception {
        MainActivity main = AppDriver.start();
        entry("2024-03-05", "12:30", Meal.LUNCH, "soup");
        FoodDiaryModel stored = new DiaryDao().getAll().get(0);
        // Three urges replace the single stored one, with values 3, 0 and 8, to check later that
        // untouched urges keep their values.
        stored.setUrges(new ArrayList<>(Arrays.asList(new FoodDiaryUrge(Urge.PURGE, 3, false),
                new FoodDiaryUrge(Urge.LAXATIVES, 0, true), new FoodDiaryUrge(Urge.BINGE, 8, true))));
        new DiaryDao().update(stored);
        AppDriver.open(main, R.id.archive);
        tap(main, 1);

        menu(main, R.id.action_edit_food_diary);
        assertTrue(shown(main) instanceof MealFragment);
        // The meal choices use the meal's hashCode as view id, so the stored meal must come
        // preselected.
        assertTrue(shown(main).getView().findViewById(Meal.LUNCH.hashCode()).isSelected());
        // Six next presses walk through the edit screens, and the archive is shown after the last
        // one. On each step the test checks which screen is shown before acting.
        for (int step = 0; step < 6; step++) {
            if (shown(main) instanceof HungerFragment) {
                EditText food = shown(main).getView().findViewById(R.id.fd_hunger_food_edittext);
                assertEquals("soup", food.getText().toString());
                food.setText("noodles");
                // Typed food must survive the pause and resume around the camera or gallery.
                pauseAndResume(main);
                assertEquals("noodles", food.getText().toString());
            }
            if (shown(main) instanceof ThoughtsFragment) {
                EditText notes = shown(main).getView().findViewById(R.id.fd_thoughts_edittext);
                notes.setText("calm");
                pauseAndResume(main);
                assertEquals("calm", notes.getText().toString());
            }
            menu(main, R.id.action_edit_food_diary_next);
        }

        archive(main);
        assertTrue(ShadowToast.showedToast("Food diary updated"));
        List<FoodDiaryModel> all = new DiaryDao().getAll();
        assertEquals(1, all.size());
        assertEquals("noodles", all.get(0).getFood());
        // The date and time were not edited and must stay as stored.
        assertEquals("2024-03-05 12:30", all.get(0).getDate() + " " + all.get(0).getTime());
        assertEquals(Companion.FRIENDS, all.get(0).getCompanion());
        // The feeling that was done before the edit stays done.
        assertTrue(all.get(0).getFeelingOrDefault(Feeling.JOY).isDone());

        // Urges untouched in the edit stay as stored, shown out of 10.
        String urges = shownTexts(tap(main, 1), R.id.fd_archive_urge1, R.id.fd_archive_urge2,
                R.id.fd_archive_urge3, R.id.fd_archive_urge4, R.id.fd_archive_urge5, R.id.fd_archive_urge6,
                R.id.fd_archive_urge7, R.id.fd_archive_urge8);
        assertTrue(urges, urges.contains("Binge eating\n8/10 Acted on it: Yes|"));
        // Only the value part is checked for the purge and laxative urges, not their labels.
        assertTrue(urges, urges.contains("\n3/10 Acted on it: No|"));
        assertTrue(urges, urges.contains("\n0/10 Acted on it: Yes|"));
    }
}
