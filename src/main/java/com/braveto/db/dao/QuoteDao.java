/*
 * Stores and loads user quotes in the user_quotes table of the reminder database. A quote is its
 * _id plus two integer references, imageid and stringid; toValues writes them and fromCursor reads
 * them back. The database handle is taken once in the constructor and used by every method.
 */
package com.braveto.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braveto.db.ReminderDatabase;
import com.braveto.db.model.Quote;

import java.util.ArrayList;
import java.util.List;

public class QuoteDao {

    private SQLiteDatabase db;
    private String[] columns = {
            "_id",
            "stringid",
            "imageid",
    };

    public QuoteDao() {
        db = ReminderDatabase.getInstance().getDatabase();
    }

    private ContentValues toValues(Quote quote) {
        ContentValues values = new ContentValues();

        // A null id leaves _id out, so the insert supplies no key.
        if (quote.getId() != null) {
            values.put("_id", quote.getId());
        }

        values.put("imageid", quote.getImage());
        values.put("stringid", quote.getText());
        return values;
    }

    /**
     * Deletes a quote from the database
     *
     * @param quote quote to delete
     */
    public void delete(Quote quote) {
        // Requires a non-null id, because it is unboxed for Integer.toString.
        db.delete("user_quotes", "_id=?", new String[]{Integer.toString(quote.getId())});
    }

    /**
     * Attempts to insert a quote into the database
     *
     * @param quote quote to insert
     */
    public void insert(Quote quote) {
        ContentValues values = toValues(quote);
        db.insert("user_quotes", null, values);
    }

    /**
     * Loads all quotes from the database
     *
     * @return all fetched quotes from the database
     */
    public List<Quote> getAll() {
        // No order is given, so quotes come back in whatever order the database returns them.
        Cursor cursor = db.query("user_quotes", columns, null, null, null, null, null);
        List<Quote> quotes = new ArrayList<>();
        while (cursor.moveToNext()) {
            Quote quote = fromCursor(cursor);
            quotes.add(quote);
        }
        cursor.close();
        return quotes;
    }

    private Quote fromCursor(Cursor cursor) {
        Quote quote = new Quote();
        quote.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        quote.setImage(cursor.getInt(cursor.getColumnIndex("imageid")));
        // stringid is read as an int, like imageid, so the quote's text is held as a number, not
        // as the words themselves.
        quote.setText(cursor.getInt(cursor.getColumnIndex("stringid")));
        return quote;
    }
}
