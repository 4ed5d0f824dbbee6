/*
 * Stores food diary entries in the food_diary table, with child rows in food_diary_urge and
 * food_diary_feeling that point back through food_diary_id. Writes go parent first: insert and
 * update store the diary row, and then insertChildren adds one row per urge and per feeling. Reads
 * build the diary models from one query, and diariesFromCursor then runs two child queries per
 * diary. Enum fields are stored as their names and read back by the parse helpers, and booleans
 * are stored as text. All methods share one database handle, which the constructor sets and
 * insertRow may fetch again.
 */
package com.braveto.db.dao;

import android.content.ContentValues;
import android.util.Log;

import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Feeling;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Mood;
import com.braveto.db.entryfields.Place;
import com.braveto.db.entryfields.Urge;
import com.braveto.db.model.FoodDiaryFeeling;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.db.model.FoodDiaryUrge;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class DiaryDao {

    /**
     * Stays null when the helper singleton was null at construction; insertRow is the only method
     * that fetches it again.
     */
    private SQLiteDatabase db;
    /**
     * This is the projection for every diary query; diaryFromCursor reads each column by name.
     */
    private String[] diaryColumns = {
            "_id",
            "date",
            "time",
            "meal",
            "companion",
            "place",
            "hunger",
            "food",
            "meal_eaten",
            "satiety",
            "thoughts",
            "mood",
            "photo_path"
    };
    private String[] urgeColumns = {
            "_id",
            "urge_name",
            "done",
            "how_strong",
            "food_diary_id"
    };
    private String[] feelingColumns = {
            "_id",
            "feeling_name",
            "has_feeling",
            "food_diary_id"
    };

    /**
     * Uses the helper's database if it is ready. Otherwise it waits once with waitBriefly and
     * accepts the database only if it then exists and is open, or else throws RuntimeException. A
     * null helper skips both branches and leaves db null.
     */
    public DiaryDao() {
        DiaryDatabaseHelper helper = DiaryDatabaseHelper.getInstance();
        if (helper != null) {
            if (helper.getDatabase() != null) {
                db = helper.getDatabase();
            } else {
                helper.waitBriefly();
                if (DiaryDatabaseHelper.getInstance() != null && DiaryDatabaseHelper.getInstance().getDatabase() != null && DiaryDatabaseHelper.getInstance().getDatabase().isOpen()) {
                    db = DiaryDatabaseHelper.getInstance().getDatabase();
                } else {
                    throw new RuntimeException("Problem occured in Database");
                }
            }
        }
    }

    /**
     * Synchronized on this DAO, so inserts through one instance run one at a time and do not race
     * on the null check and reload of db. Returns the new row id, or -1 when the database is
     * closed or insertOrThrow fails. The exception is logged, not rethrown, so callers learn of
     * failure only through the -1.
     */
    private synchronized long insertRow(String table, String nullColumnHack, ContentValues values) {
        if (db == null) {
            DiaryDatabaseHelper.getInstance().waitBriefly();
            db = DiaryDatabaseHelper.getInstance().getDatabase();
            Log.v("DiaryDAO", "Recovery open on table: " + table);
        }
        if (db.isOpen()) {
            try {
                return db.insertOrThrow(table, null, values);
            } catch (Exception e) {
                Log.e("DiaryDAO", e.getMessage() + " while working on " + table);
            }
        }
        return -1;
    }

    /**
     * Removes only the feelings listed in the model, one delete per child by its own _id; rows of
     * this diary that are missing from the list stay in place.
     */
    private void deleteFeelings(FoodDiaryModel foodDiary) {
        for (FoodDiaryFeeling feeling: foodDiary.getFeelings()) {
            db.delete("food_diary_feeling", "_id=?", new String[]{Integer.toString(feeling.getId())});
        }
    }

    private void deleteUrges(FoodDiaryModel foodDiary) {
        for (FoodDiaryUrge urge: foodDiary.getUrges()) {
            db.delete("food_diary_urge", "_id=?", new String[]{Integer.toString(urge.getId())});
        }
    }

    /**
     * The _id is added only when it is set, so a new model's insert supplies no key, while an
     * update writes the row with its own id.
     */
    private ContentValues toValues(FoodDiaryModel foodDiary) {
        ContentValues values = new ContentValues();

        values.put("date", foodDiary.getDate());
        values.put("time", foodDiary.getTime());
        values.put("meal", foodDiary.getMealName());
        values.put("companion", foodDiary.getCompanionName());
        values.put("place", foodDiary.getPlaceName());
        values.put("hunger", foodDiary.getHunger());
        values.put("food", foodDiary.getFood());
        values.put("meal_eaten", foodDiary.getMealEatenText());
        values.put("satiety", foodDiary.getSatiety());
        values.put("thoughts", foodDiary.getThoughts());
        values.put("mood", foodDiary.getMoodName());
        values.put("photo_path", foodDiary.getPhotoPath());
        if (foodDiary.getId() != null) {
            values.put("_id", foodDiary.getId());
        }
        return values;
    }

    private Urge parseUrgeName(String urgeName) {
        if (urgeName == null) {
            return null;
        } else {
            // The stored name is upper-cased before Enum.valueOf, so text in any case maps to the
            // constant; text that matches no constant throws IllegalArgumentException. parseMeal,
            // parseMood, parseCompanion, parseFeeling and parsePlace follow the same rule.
            return Urge.valueOf(urgeName.toUpperCase());
        }
    }

    /**
     * Attempts to insert a FoodDiaryModel into the database
     *
     * @param foodDiary foodDiary
     * @throws SQLiteException if insert fails
     */
    public void insert(FoodDiaryModel foodDiary) throws SQLiteException {
        // A failing parent row throws SQLiteException before any child is inserted. A failing
        // child throws after the parent and any earlier children are already stored.
        ContentValues values = toValues(foodDiary);
        long diaryId = insertRow("food_diary", null, values);
        if (diaryId == -1) {
            throw new SQLiteException("Failure during inserting food diary");
        }
        insertChildren(foodDiary, diaryId);
    }

    /**
     * Attempts to update a FoodDiaryModel in the database
     *
     * @param foodDiary FoodDiary model to be updated
     */
    public void update(FoodDiaryModel foodDiary) {
        // All stored children of this diary are removed by food_diary_id before the model's
        // children are inserted again, so the model's current urges and feelings replace the
        // stored set instead of adding to it.
        deleteFeelingsForDiary(foodDiary.getId());
        deleteUrgesForDiary(foodDiary.getId());

        ContentValues values = toValues(foodDiary);
        // Requires a non-null id, because it is unboxed for Integer.toString.
        db.update("food_diary", values, "_id=?", new String[]{Integer.toString(foodDiary.getId())});
        // The parent's own id becomes food_diary_id for every child inserted again. A child
        // failure throws SQLiteException after the parent update and the children before it are
        // already written, and the deletes above are not undone.
        insertChildren(foodDiary, foodDiary.getId());
    }

    private Meal parseMeal(String mealName) {
        if (mealName == null) {
            return null;
        } else {
            return Meal.valueOf(mealName.toUpperCase());
        }
    }

    private Mood parseMood(String moodName) {
        if (moodName == null) {
            return null;
        } else {
            return Mood.valueOf(moodName.toUpperCase());
        }
    }

    private void deleteUrgesForDiary(Integer id) {
        db.delete("food_diary_urge", "food_diary_id=?", new String[]{Integer.toString(id)});
    }

    private FoodDiaryUrge urgeFromCursor(Cursor cursor) {
        FoodDiaryUrge urge = new FoodDiaryUrge();
        urge.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        urge.setUrge(parseUrgeName(cursor.getString(cursor.getColumnIndex("urge_name"))));
        urge.setHowStrong(cursor.getInt(cursor.getColumnIndex("how_strong")));
        urge.setDone(parseBoolean(cursor.getString(cursor.getColumnIndex("done"))));
        return urge;
    }

    private Companion parseCompanion(String companionName) {
        if (companionName == null) {
            return null;
        } else {
            return Companion.valueOf(companionName.toUpperCase());
        }
    }

    private FoodDiaryModel diaryFromCursor(Cursor cursor) {
        FoodDiaryModel foodDiary = new FoodDiaryModel();
        foodDiary.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        foodDiary.setDate(cursor.getString(cursor.getColumnIndex("date")));
        foodDiary.setTime(cursor.getString(cursor.getColumnIndex("time")));
        foodDiary.setMeal(parseMeal(cursor.getString(cursor.getColumnIndex("meal"))));
        foodDiary.setCompanion(parseCompanion(cursor.getString(cursor.getColumnIndex("companion"))));
        foodDiary.setPlace(parsePlace(cursor.getString(cursor.getColumnIndex("place"))));
        foodDiary.setHunger(cursor.getInt(cursor.getColumnIndex("hunger")));
        foodDiary.setFood(cursor.getString(cursor.getColumnIndex("food")));
        // meal_eaten is set only when the column holds text, so a null leaves the model's default
        // value in place.
        if (parseBoolean(cursor.getString(cursor.getColumnIndex("meal_eaten"))) != null) {
            foodDiary.setMealEaten(parseBoolean(cursor.getString(cursor.getColumnIndex("meal_eaten"))));
        }
        foodDiary.setSatiety(cursor.getInt(cursor.getColumnIndex("satiety")));
        foodDiary.setThoughts(cursor.getString(cursor.getColumnIndex("thoughts")));
        foodDiary.setMood(parseMood(cursor.getString(cursor.getColumnIndex("mood"))));
        foodDiary.setPhotoPath(cursor.getString(cursor.getColumnIndex("photo_path")));
        return foodDiary;
    }

    private Feeling parseFeeling(String feelingName) {
        if (feelingName == null) {
            return null;
        } else {
            return Feeling.valueOf(feelingName.toUpperCase());
        }
    }

    private FoodDiaryFeeling feelingFromCursor(Cursor cursor) {
        FoodDiaryFeeling feeling = new FoodDiaryFeeling();
        feeling.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        feeling.setFeeling(parseFeeling(cursor.getString(cursor.getColumnIndex("feeling_name"))));
        feeling.setDone(parseBoolean(cursor.getString(cursor.getColumnIndex("has_feeling"))));
        return feeling;
    }

    /**
     * All urges are inserted before any feeling. The first failed row ends the loop with
     * SQLiteException, and the rows already inserted are kept.
     */
    private void insertChildren(FoodDiaryModel foodDiary, long foodDiaryId) throws SQLiteException {
        for (FoodDiaryUrge urge : foodDiary.getUrges()) {
            ContentValues urgeValues = urgeValues(urge, foodDiaryId);
            long urgeId = insertRow("food_diary_urge", null, urgeValues);
            if (urgeId == -1) {
                throw new SQLiteException("Failure during inserting urges");
            }
        }
        for (FoodDiaryFeeling feeling : foodDiary.getFeelings()) {
            ContentValues feelingValues = feelingValues(feeling, foodDiaryId);
            long feelingId = insertRow("food_diary_feeling", null, feelingValues);
            if (feelingId == -1) {
                throw new SQLiteException("Failure during inserting feelings");
            }
        }
    }

    private Place parsePlace(String placeName) {
        if (placeName == null) {
            return null;
        } else {
            return Place.valueOf(placeName.toUpperCase());
        }
    }

    private void deleteFeelingsForDiary(Integer id) {
        db.delete("food_diary_feeling", "food_diary_id=?", new String[]{Integer.toString(id)});
    }

    /**
     * Deletes a food diary and its urges/feelings from the database
     *
     * @param foodDiary foodDiary
     */
    public void delete(FoodDiaryModel foodDiary) {
        // Children are deleted before the parent row. Only the children listed in the model are
        // removed, each by its own id, so each child needs a non-null id.
        deleteFeelings(foodDiary);
        deleteUrges(foodDiary);
        db.delete("food_diary", "_id=?", new String[]{Integer.toString(foodDiary.getId())});
    }

    private List<FoodDiaryUrge> loadUrges(long foodDiaryId) {
        List<FoodDiaryUrge> urges = new ArrayList<>();
        // No order is given, so urges come back in whatever order the database returns them.
        Cursor cursor = db.query("food_diary_urge", urgeColumns, "food_diary_id = ?", new String[]{Long.toString(foodDiaryId)}, null, null, null);

        while (cursor.moveToNext()) {
            FoodDiaryUrge urge = urgeFromCursor(cursor);
            urges.add(urge);
        }
        cursor.close();
        return urges;
    }

    /**
     * Loads all FoodDiaryModels from the database between the time period
     *
     * @param from from date
     * @param to   to date
     * @return all FoodDiaryModels between the time period
     */
    public List<FoodDiaryModel> getByDateRange(Date from, Date to) {
        // Dates are compared as yyyy-MM-dd strings. Year, month and day are zero-padded, so text
        // order matches calendar order. Both bounds therefore cover whole days inclusively, and
        // the time of day in from and to is dropped. The formatter uses the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String fromDate = dateFormat.format(from);
        String toDate = dateFormat.format(to);
        // Results run oldest first, by date and then by time.
        Cursor cursor = db.query("food_diary", diaryColumns, "date >= ?  and date <= ?", new String[]{fromDate, toDate}, null, null, "date,time");
        return diariesFromCursor(cursor);
    }

    /**
     * Loads all FoodDiaryModels from the database
     *
     * @return all FoodDiaryModels in the database
     */
    public List<FoodDiaryModel> getAll() {
        // The newest date comes first, but within one date the times run in ascending order.
        Cursor cursor = db.query("food_diary", diaryColumns, null, null, null, null, "date DESC, time");
        return diariesFromCursor(cursor);
    }

    /**
     * Loads a set of FoodDiaryModels from the database
     *
     * @param offset   page offset
     * @param pageSize number of entries to load
     * @return a page of FoodDiaryModels in the database
     */
    public List<FoodDiaryModel> getPage(int offset, int pageSize) {
        // The LIMIT is appended to the order-by text, and SQLite reads LIMIT a, b as skip a rows
        // and return at most b. For example, offset 20 with pageSize 10 returns rows 21 to 30 in
        // newest-first order, so offset counts rows, not pages.
        Cursor cursor = db.query("food_diary", diaryColumns, null, null, null, null, "date DESC, time DESC LIMIT " + offset + ", " + pageSize);
        return diariesFromCursor(cursor);
    }

    private List<FoodDiaryModel> diariesFromCursor(Cursor cursor) {
        List<FoodDiaryModel> foodDiaries = new ArrayList<>();
        // On a fresh cursor moveToNext lands on the first row, so no moveToFirst is needed; an
        // empty cursor gives an empty list.
        while (cursor.moveToNext()) {
            FoodDiaryModel foodDiary = diaryFromCursor(cursor);
            foodDiaries.add(foodDiary);
        }
        // The diary cursor is closed before the child queries run, so only one cursor is open at a
        // time; each diary then costs two more queries.
        cursor.close();
        for (FoodDiaryModel foodDiary : foodDiaries) {
            foodDiary.setUrges(loadUrges(foodDiary.getId()));
            foodDiary.setFeelings(loadFeelings(foodDiary.getId()));
        }
        return foodDiaries;
    }

    private ContentValues urgeValues(FoodDiaryUrge urge, long foodDiaryId) {
        ContentValues values = new ContentValues();
        if (urge.getId() != null) {
            values.put("_id", urge.getId());
        }
        values.put("urge_name", urge.getUrgeName());
        values.put("how_strong", urge.getHowStrong());
        // This text is read back by parseBoolean, which yields true only for the text true in any
        // letter case.
        values.put("done", urge.getDoneText());
        // The foreign key comes from the argument, not from the model, so update can attach the
        // children to the diary's existing id.
        values.put("food_diary_id", foodDiaryId);
        return values;
    }

    private ContentValues feelingValues(FoodDiaryFeeling feeling, long foodDiaryId) {
        ContentValues values = new ContentValues();
        if (feeling.getId() != null) {
            values.put("_id", feeling.getId());
        }
        values.put("feeling_name", feeling.getFeelingName());
        values.put("has_feeling", feeling.getDoneText());
        values.put("food_diary_id", foodDiaryId);
        return values;
    }

    /**
     * Null stays null so diaryFromCursor can tell a missing value from a stored one; any other
     * text except true, in any letter case, becomes false.
     */
    private Boolean parseBoolean(String value) {
        if (value == null) {
            return null;
        } else {
            return Boolean.valueOf(value);
        }
    }

    private List<FoodDiaryFeeling> loadFeelings(long foodDiaryId) {
        List<FoodDiaryFeeling> feelings = new ArrayList<>();
        // No order is given, so feelings come back in whatever order the database returns them.
        Cursor cursor = db.query("food_diary_feeling", feelingColumns, "food_diary_id = ?", new String[]{Long.toString(foodDiaryId)}, null, null, null);

        while (cursor.moveToNext()) {
            FoodDiaryFeeling feeling = feelingFromCursor(cursor);
            feelings.add(feeling);
        }
        cursor.close();
        return feelings;
    }

}
