package com.braveto.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.braveto.db.DiaryDatabaseHelper;

import net.sqlcipher.database.SQLiteDatabase;

public class PasswordDao {
    /**
     * Loads the password from the database
     *
     * @return the password
     */
    public String getPassword() {
        // Expects at least one userpasswd row; with several, the first one the query yields is
        // returned.
        SQLiteDatabase db = DiaryDatabaseHelper.getInstance().getDatabase();

        Cursor cursor = db.query("userpasswd", new String[]{"passwd"}, null, null, null, null, null);
        cursor.moveToFirst();
        String passwd = cursor.getString(cursor.getColumnIndex("passwd"));
        cursor.close();
        return passwd;
    }

    /**
     * Saves a new password into the database
     *
     * @param password new password
     */
    public void setPassword(String password) {
        SQLiteDatabase db = DiaryDatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("passwd", password);
        // With no where clause, every userpasswd row is overwritten. With no rows, a first row is
        // inserted.
        if (db.update("userpasswd", values, null, null) == 0) {
            db.insert("userpasswd", null, values);
        }
    }

}
