/*
 * Reads the helporganizations table of the help organization database and turns each row into a
 * ThoughtRecord, with the query sorted by name. getAll puts the records into a Hashtable keyed by
 * their ID column. getByState returns, as a list, only the rows whose bundesland column equals the
 * given text. Both methods share the column list, the name ordering and fromCursor.
 */
package com.braveto.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braveto.db.HelpOrganizationDatabase;
import com.braveto.db.model.ThoughtRecord;

import java.util.ArrayList;
import java.util.Hashtable;

public class HelpOrganizationDao {
    private String[] columns = {"ID", "name", "postcode", "city", "street", "bundesland", "webpage", "mail", "phone", "contact", "verified", "latitude", "longtitude", "formattedAddress"};
    /**
     * The database is fetched once, when the DAO is created, and kept for its lifetime.
     */
    private SQLiteDatabase db = HelpOrganizationDatabase.getInstance().getDatabase();
    String orderClause = "name ASC";

    public Hashtable<Integer, ThoughtRecord> getAll() {

        Cursor cursor = db.query("helporganizations", columns, null, null, null, null, orderClause);
        Hashtable<Integer, ThoughtRecord> thoughtRecords = new Hashtable<>();

        while (cursor.moveToNext()) {
            ThoughtRecord thoughtRecord = fromCursor(cursor);
            // A Hashtable keeps no insertion order, so the name ordering from the query does not
            // carry over; a repeated ID keeps only the last row read.
            thoughtRecords.put(thoughtRecord.getId(), thoughtRecord);
        }
        cursor.close();
        return thoughtRecords;
    }

    public ArrayList<ThoughtRecord> getByState(String state) {

        ArrayList<ThoughtRecord> thoughtRecords = new ArrayList<ThoughtRecord>();

        String whereClause = "bundesland=?";
        // Matching is exact text equality on bundesland, with the state bound as a query argument.
        String[] whereArgs = new String[]{state};

        Cursor cursor = db.query("helporganizations", columns, whereClause, whereArgs, null, null, orderClause);
        while (cursor.moveToNext()) {
            ThoughtRecord thoughtRecord = fromCursor(cursor);
            thoughtRecords.add(thoughtRecord);
        }

        cursor.close();
        return thoughtRecords;
    }


    /**
     * Each column goes into a ThoughtRecord field in the order of the column list: name into
     * situation, postcode into emotion, and so on through formattedAddress into note. verified
     * sets done only when it holds 1, and latitude and longtitude are read as doubles.
     */
    private ThoughtRecord fromCursor(Cursor cursor) {
        ThoughtRecord thoughtRecord = new ThoughtRecord();
        thoughtRecord.setId(cursor.getInt(cursor.getColumnIndex("ID")));
        thoughtRecord.setSituation(cursor.getString(cursor.getColumnIndex("name")));
        thoughtRecord.setEmotion(cursor.getString(cursor.getColumnIndex("postcode")));
        thoughtRecord.setBelief(cursor.getString(cursor.getColumnIndex("city")));
        thoughtRecord.setOutcome(cursor.getString(cursor.getColumnIndex("street")));
        thoughtRecord.setThought(cursor.getString(cursor.getColumnIndex("bundesland")));
        thoughtRecord.setEvidence(cursor.getString(cursor.getColumnIndex("webpage")));
        thoughtRecord.setActionTaken(cursor.getString(cursor.getColumnIndex("mail")));
        thoughtRecord.setAlternative(cursor.getString(cursor.getColumnIndex("phone")));
        thoughtRecord.setReflection(cursor.getString(cursor.getColumnIndex("contact")));
        thoughtRecord.setDone(cursor.getInt(cursor.getColumnIndex("verified")) == 1);
        thoughtRecord.setIntensityBefore(cursor.getDouble(cursor.getColumnIndex("latitude")));
        thoughtRecord.setIntensityAfter(cursor.getDouble(cursor.getColumnIndex("longtitude")));
        thoughtRecord.setNote(cursor.getString(cursor.getColumnIndex("formattedAddress")));

        return thoughtRecord;

    }
}
