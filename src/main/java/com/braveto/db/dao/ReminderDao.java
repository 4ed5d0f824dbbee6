/*
 * Persists reminders in the reminder table of the reminder database. toValues maps a Reminder to
 * columns, save chooses between update and insert, and getAll rebuilds each Reminder with
 * fromCursor. The active flag is stored as the text true or false and read back with
 * Boolean.parseBoolean, so any other stored text reads as inactive. The database handle is taken
 * once in the constructor.
 */
package com.braveto.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braveto.db.ReminderDatabase;
import com.braveto.db.model.Reminder;

import java.util.ArrayList;
import java.util.List;

public class ReminderDao {

    private SQLiteDatabase db;
    private String[] columns = {
            "_id",
            "text",
            "hour",
            "minute",
            "active",

            "interval",
    };

    public ReminderDao() {
        db = ReminderDatabase.getInstance().getDatabase();
    }

    private ContentValues toValues(Reminder reminder) {
        ContentValues values = new ContentValues();

        if (reminder.getId() != null) {
            values.put("_id", reminder.getId());
        }

        values.put("text", reminder.getText());
        values.put("hour", reminder.getHour());
        values.put("minute", reminder.getMinute());
        values.put("active", Boolean.toString(reminder.isActive()));
        values.put("interval", reminder.getInterval());
        return values;
    }

    /**
     * Deletes a reminder from the database
     *
     * @param reminder reminder to delete
     */
    public void delete(Reminder reminder) {
        db.delete("reminder", "_id=?", new String[]{Integer.toString(reminder.getId())});
    }

    /**
     * Updates a reminder in the database, or inserts it if it has no id yet
     *
     * @param reminder reminder to save
     */
    public void save(Reminder reminder) {
        ContentValues values = toValues(reminder);
        // An existing id means an update by _id. A null id means an insert, after which the new
        // row id is written back into the reminder, so the next save updates the row instead of
        // inserting it again.
        if (reminder.getId() != null) {
            db.update("reminder", values, "_id=?", new String[]{Integer.toString(reminder.getId())});
        } else {
            // SQLiteDatabase.insert returns -1 on failure, so a failed insert sets the id to -1;
            // the long row id is narrowed to int.
            reminder.setId((int) db.insert("reminder", null, values));
        }
    }

    /**
     * Loads all reminders from the database
     *
     * @return all reminders
     */
    public List<Reminder> getAll() {
        // No order is given, so reminders come back in whatever order the database returns them.
        Cursor cursor = db.query("reminder", columns, null, null, null, null, null);
        List<Reminder> reminders = new ArrayList<>();
        while (cursor.moveToNext()) {
            Reminder reminder = fromCursor(cursor);
            reminders.add(reminder);
        }
        cursor.close();
        return reminders;
    }

    private Reminder fromCursor(Cursor cursor) {
        Reminder reminder = new Reminder();
        reminder.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        reminder.setText(cursor.getString(cursor.getColumnIndex("text")));
        reminder.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
        reminder.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
        reminder.setActive(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("active"))));
        reminder.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
        return reminder;
    }
}
