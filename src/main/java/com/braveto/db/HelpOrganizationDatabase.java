/*
 * Keeps one SQLiteAssetHelper for helporga.db and opens it writable at init. The library supplies
 * the database from a copy packaged with the app's assets, so this class defines no schema.
 * getInstance returns null until init has run.
 */
package com.braveto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class HelpOrganizationDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    public static final String DATABASE_NAME = "helporga.db";
    private static HelpOrganizationDatabase instance = null;
    private static final int DATABASE_VERSION = 1;
    private final SQLiteDatabase database;

    private HelpOrganizationDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        database = this.getWritableDatabase();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new HelpOrganizationDatabase(context);
        }
    }

    public static synchronized HelpOrganizationDatabase getInstance() {
        return instance;
    }


    public SQLiteDatabase getDatabase() {
        return database;
    }

}
