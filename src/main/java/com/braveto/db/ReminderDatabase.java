/*
 * Keeps one plain, unencrypted SQLite helper for the reminder and user_quotes tables, opening
 * braveto2.db writable at init. onCreate builds the version 4 schema in one step, while onUpgrade
 * walks an older file forward one version at a time. getInstance returns null until init has run.
 */
package com.braveto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ReminderDatabase extends SQLiteOpenHelper {
    private static ReminderDatabase instance = null;
    private static final String DATABASE_NAME = "braveto2.db";

    /**
     * Each increase needs a matching case in onUpgrade and the same change in onCreate.
     */
    private static final int DATABASE_VERSION = 4;
    private final SQLiteDatabase database;

    private ReminderDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        database = this.getWritableDatabase();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ReminderDatabase(context);
        }
    }

    public static synchronized ReminderDatabase getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // This table already holds the active and interval columns, so new installs never run the
        // upgrade steps.
        database.execSQL("create table reminder(_id integer primary key autoincrement, text text,hour integer,minute integer,active text,interval integer);");
        database.execSQL("create table user_quotes(_id integer primary key autoincrement, imageid text,stringid text);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // For example, a version 1 file upgraded to 4 runs cases 2, 3 and 4 in that order, each
        // building on the last.
        for (int upgradeTo = oldVersion + 1; upgradeTo <= newVersion; upgradeTo++) {
            switch (upgradeTo) {
                case 2:
                    db.execSQL("ALTER TABLE reminder ADD COLUMN active text");
                    // has to be set to true initially
                    ContentValues values = new ContentValues();
                    values.put("active", "true");
                    // A null where clause updates every existing row.
                    db.update("reminder", values, null, null);
                    Log.v(ReminderDatabase.class.getSimpleName(), "Upgraded from version 1 to 2");
                    break;
                case 3:
                    db.execSQL("create table user_quotes(_id integer primary key autoincrement, imageid text,stringid text);");
                    Log.v(ReminderDatabase.class.getSimpleName(), "Upgraded from version 2 to 3");
                    break;
                case 4:
                    db.execSQL("ALTER TABLE reminder ADD COLUMN interval integer");
                    Log.v(ReminderDatabase.class.getSimpleName(), "Upgraded from version 3 to 4");
                    break;
                // A version with no case needs no schema change.
                default:
                    break;
            }
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

}
