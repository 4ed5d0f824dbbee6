/*
 * Reads and writes coping_strategy rows in the diary database. toValues turns a CopingStrategy
 * into column values on the way in, and fromCursor turns a row back into an object on the way out.
 * Each public method fetches the database again from the DiaryDatabaseHelper singleton instead of
 * keeping it in a field, so each call uses whatever database the helper holds at that moment. Only
 * getAll checks whether the database is missing, closed or locked.
 */
package com.braveto.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.db.model.CopingStrategy;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class CopingStrategyDao {
    /**
     * This is the projection for getAll; fromCursor looks each column up by name, so the order
     * here does not matter.
     */
    private String[] columns = {"_id", "name", "text", "photo_path"};

    private ContentValues toValues(CopingStrategy copingStrategy) {
        ContentValues values = new ContentValues();

        // A null id leaves _id out, so an insert supplies no key and an update does not overwrite
        // the key with null.
        if (copingStrategy.getId() != null) {
            values.put("_id", copingStrategy.getId());
        }

        values.put("name", copingStrategy.getName());
        values.put("text", copingStrategy.getText());
        values.put("photo_path", copingStrategy.getPhotoPath());

        return values;
    }

    /**
     * Attempts to insert a copingStrategy into the database
     *
     * @param copingStrategy copingStrategy
     */
    public void insert(CopingStrategy copingStrategy) {
        ContentValues values = toValues(copingStrategy);

        SQLiteDatabase db = DiaryDatabaseHelper.getInstance().getDatabase();
        db.insert("coping_strategy", null, values);
    }

    /**
     * Attempts to update a copingStrategy in the database
     *
     * @param copingStrategy updated copingStrategy
     */
    public void update(CopingStrategy copingStrategy) {
        ContentValues values = toValues(copingStrategy);

        SQLiteDatabase db = DiaryDatabaseHelper.getInstance().getDatabase();
        // Requires a non-null id, because getId() is unboxed for Integer.toString(int) and a null
        // throws NullPointerException before the update runs.
        db.update("coping_strategy", values, "_id=?", new String[]{Integer.toString(copingStrategy.getId())});
    }

    /**
     * Loads all CopingStrategies from the database
     *
     * @return all CopingStrategies in the database
     */
    public List<CopingStrategy> getAll() {
        List<CopingStrategy> copingStrategies = new ArrayList<>();
        SQLiteDatabase db = DiaryDatabaseHelper.getInstance().getDatabase();
        // If any of these checks fails, the method returns the empty list instead of raising an
        // error.
        if (db != null && db.isOpen() && !db.isDbLockedByOtherThreads()) {
            Cursor cursor = db.query("coping_strategy", columns, null, null, null, null, "name");
            // On an empty result the cursor is already after the last row, so the loop body never
            // runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CopingStrategy copingStrategy = fromCursor(cursor);
                copingStrategies.add(copingStrategy);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return copingStrategies;
    }

    /**
     * Deletes a copingStrategy from the database
     *
     * @param id id of the copingStrategy
     */
    public void delete(int id) {
        SQLiteDatabase db = DiaryDatabaseHelper.getInstance().getDatabase();
        db.delete("coping_strategy", "_id=?", new String[]{Integer.toString(id)});
    }


    private CopingStrategy fromCursor(Cursor cursor) {
        CopingStrategy copingStrategy = new CopingStrategy();
        copingStrategy.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        copingStrategy.setName(cursor.getString(cursor.getColumnIndex("name")));
        copingStrategy.setText(cursor.getString(cursor.getColumnIndex("text")));
        copingStrategy.setPhotoPath(cursor.getString(cursor.getColumnIndex("photo_path")));
        return copingStrategy;

    }
}
