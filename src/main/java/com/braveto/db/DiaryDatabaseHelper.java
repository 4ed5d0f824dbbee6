/*
 * Holds one SQLCipher open helper for the encrypted diary database and opens it, with the key
 * given to init, as soon as the helper is built. Callers that change the key, such as
 * DatabaseEncryptor and the password change in DatabaseService, must call closeInstance first,
 * because init does nothing while an instance exists. onCreate builds the version 3 schema
 * directly, and onUpgrade brings version 1 and 2 files up to it.
 */
package com.braveto.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DiaryDatabaseHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "braveto.db";
    private static DiaryDatabaseHelper instance = null;
    /**
     * Raising this makes the library call onUpgrade with the file's stored version as oldVersion.
     */
    private static final int DATABASE_VERSION = 3;
    private SQLiteDatabase database;
    /**
     * onCreate and onUpgrade share this string, so new and upgraded files get identical child
     * tables.
     */
    private static final String createUrgeTable = "create table food_diary_urge(_id integer primary key autoincrement, " +
            "urge_name text," +
            "done text," +
            "how_strong integer," +
            "food_diary_id integer," +
            foreignKey("food_diary_id", "food_diary", "_id") +
            ");";

    private static final String createFeelingTable = "create table food_diary_feeling(_id integer primary key autoincrement, " +
            "feeling_name text," +
            "has_feeling text," +
            "food_diary_id integer," +
            foreignKey("food_diary_id", "food_diary", "_id") +
            ");";

    /**
     * For example, foreignKey("food_diary_id", "food_diary", "_id") yields FOREIGN
     * KEY(food_diary_id) REFERENCES food_diary(_id).
     */
    private static String foreignKey(String name, String referToTable, String referToKey) {
        return "FOREIGN KEY(" + name + ") REFERENCES " + referToTable + "(" + referToKey + ")";
    }


    private DiaryDatabaseHelper(Context context, String password) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Because the database opens here, a failure to open with this key surfaces during init,
        // not at first use.
        database = this.getWritableDatabase(password);
    }

    public static synchronized DiaryDatabaseHelper getInstance() {
        return instance;
    }

    /**
     * The password is ignored when an instance already exists.
     */
    public static void init(Context context, String password) {
        if (instance == null)
            instance = new DiaryDatabaseHelper(context, password);
    }

    public static void closeInstance() {
        if (instance == null)
            return;
        instance.close();
        instance = null;
    }

    public synchronized SQLiteDatabase getDatabase() {
        return this.database;
    }


    /**
     * The sleep holds this object's lock, so getDatabase calls from other threads wait out the
     * same 500 ms; an interrupt ends the wait early without being passed on.
     */
    public synchronized void waitBriefly() {
        // waits half a second before returning

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("Creating database " + DATABASE_NAME);

        db.execSQL("create table userpasswd(_id integer primary key autoincrement, passwd text);");

        db.execSQL("create table food_diary(_id integer primary key autoincrement, date text,time text,meal text,companion text,place text,hunger integer,food text,meal_eaten text,satiety integer,thoughts text,mood text,photo_path text);");
        db.execSQL(createUrgeTable);
        db.execSQL(createFeelingTable);

        db.execSQL("create table coping_strategy(_id integer primary key autoincrement, name text,text text,photo_path text);");

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("Upgrade Database from " + oldVersion + " to " + newVersion);

        // Each step runs for every older version, so a version 1 file also gets the version 2 tables.
        if (oldVersion < 2) {
            // Version 1 files hold an essprotokoll table and a strategie table; the first is
            // dropped and the second is kept under its new name.
            db.execSQL("DROP TABLE IF EXISTS essprotokoll;");
            db.execSQL("ALTER TABLE strategie RENAME TO coping_strategy;");
            db.execSQL("create table food_diary(_id integer primary key autoincrement, date text,time text,meal text,companion text,place text,hunger integer,food text,meal_eaten text,satiety integer,thoughts text,mood text,photo_path text);");
            db.execSQL(createUrgeTable);
            db.execSQL(createFeelingTable);
        }
        if (oldVersion < 3){
            // The version 2 step above already creates food_diary with photo_path.
            if (oldVersion == 2)
                db.execSQL("ALTER TABLE food_diary ADD COLUMN photo_path text");
            // Runs for version 1 and 2 files alike; onCreate already includes this column, so new
            // files never reach this step.
            db.execSQL("ALTER TABLE coping_strategy ADD COLUMN photo_path text");

        }


    }


}
