/*
 * Turns diary entries into semicolon-separated text. writeEntries builds the whole file in a
 * StringBuilder, starting with a heading line from tableHeadings and then adding one line per
 * diary via appendRow. It then writes the text to the stream as UTF-8 bytes, with column text
 * coming from the shared describe helpers and the field translate calls.
 */
package com.braveto.export;

import android.content.Context;

import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class CsvExportGenerator extends ExportGenerator {

    public CsvExportGenerator(Context context, Date fromDate, Date toDate) {
        super(context, fromDate, toDate);
    }

    @Override
    protected void writeEntries(List<FoodDiaryModel> diaries, FileOutputStream outputStream) throws IOException {

        // All rows are collected in memory and written once, so nothing reaches the stream until
        // every row is built.
        StringBuilder result = new StringBuilder();
        this.appendHeader(result);
        for(FoodDiaryModel diary : diaries) {
            this.appendRow(diary, result);
        }

        outputStream.write(result.toString().getBytes("UTF-8"));
    }

    private void appendHeader(StringBuilder result) {
        // Each heading is followed by ";", so the line ends in a trailing separator, matching the
        // ";" after the last field of every row.
        for (String heading : this.tableHeadings) {
            result.append(heading);
            result.append(";");
        }
        result.append("\n");
    }

    private void appendRow(FoodDiaryModel diary, StringBuilder result) {

        // Eleven fields in this order; only food and thoughts go through csvField, the others are
        // appended as they come.
        result.append(diary.formatDate("dd.MM.yy") + " " + diary.getTime());
        result.append(";");
        result.append(Meal.translate(diary.getMeal(), context));
        result.append(";");
        result.append(Companion.translate(diary.getCompanion(), context));
        result.append(";");
        result.append(Place.translate(diary.getPlace(), context));
        result.append(";");
        result.append(diary.getHunger());
        result.append(";");
        result.append(csvField(this.describeFood(diary)));
        result.append(";");
        result.append(diary.getSatiety());
        result.append(";");
        result.append(this.describeUrges(diary));
        result.append(";");
        result.append(this.describeMood(diary));
        result.append(";");
        result.append(this.describeFeelings(diary));
        result.append(";");
        result.append(csvField(diary.getThoughts()));
        result.append(";");
        result.append("\n");
    }

    /**
     * Free text with a ";", a quote or a line break is put in quotes, its quotes doubled, so it
     * stays one field; other text is written as it is.
     */
    private static String csvField(String text) {
        // (?s) lets . match line breaks, so a break anywhere in the text counts; e.g. input a;"b"
        // comes out as "a;""b""" and a null input gives the text null.
        if (text == null || !text.matches("(?s).*[;\"\r\n].*")) {
            return String.valueOf(text);
        }
        return "\"" + text.replace("\"", "\"\"") + "\"";
    }

    @Override
    protected String fileName() {
        return "export.csv";
    }
}
