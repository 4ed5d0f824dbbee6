/*
 * Renders the diary entries as an HTML page through the Chunk template engine. writeEntries turns
 * each diary into a Row of ready-made strings, then fills the "export#archive" template from the
 * app's Android templates. It supplies title, headings, range labels, formatted dates and the row
 * list, and writes the rendered text as UTF-8.
 */
package com.braveto.export;

import android.content.Context;

import com.braveto.R;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;
import com.x5.template.Chunk;
import com.x5.template.Theme;
import com.x5.template.providers.AndroidTemplates;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HTMLExportGenerator extends ExportGenerator {

    private Date endDate;
    private Date startDate;
    /**
     * Filled by writeEntries and never cleared, so it holds every diary passed to this instance.
     */
    private List<Row> rows = new ArrayList<>();

    public HTMLExportGenerator(Context context, Date start, Date endDate) {
        super(context, start, endDate);
        this.startDate = start;
        this.endDate = endDate;
    }

    /**
     * Per-diary holder of display values, one per entry in rows, filled by addRow.
     */
    private class Row {
        String date, food, meal, companion, place,
                thoughts, feeling, mood, urges;
        int hunger, satiety;

    }

    private void addRow(FoodDiaryModel model) {
        Row row = new Row();

        // Date and time are split by an HTML line break so they stack inside one cell.
        row.date = model.formatDate("dd.MM.yy") + "<br/>" + model.getTime();
        row.meal = Meal.translate(model.getMeal(), context);
        row.companion = Companion.translate(model.getCompanion(), context);
        row.place = Place.translate(model.getPlace(), context);
        row.hunger = model.getHunger();
        row.food = this.describeFood(model);
        row.satiety = model.getSatiety();
        row.urges = this.describeUrges(model);
        row.mood = this.describeMood(model);
        row.feeling = this.describeFeelings(model);
        row.thoughts = model.getThoughts();

        this.rows.add(row);
    }

    @Override
    protected void writeEntries(List<FoodDiaryModel> diaries, FileOutputStream outputStream) throws IOException {
        for(FoodDiaryModel diary : diaries) {
            this.addRow(diary);
        }

        AndroidTemplates templates = new AndroidTemplates(this.context);
        Theme theme = new Theme(templates);
        Chunk chunkToRender = theme.makeChunk("export#archive");

        chunkToRender.set("title", context.getString(R.string.export_title));
        // Headings are read again from the same array the base constructor loaded into
        // tableHeadings.
        chunkToRender.set("tableHeadings", context.getResources().getStringArray(R.array.export_table_headings));
        chunkToRender.set("from", context.getString(R.string.export_from));
        chunkToRender.set("to", context.getString(R.string.export_to));
        chunkToRender.set("diaries", this.rows);
        // Both range dates are printed as year-month-day via the base formatDate.
        chunkToRender.set("toDate", this.formatDate(this.endDate));
        chunkToRender.set("fromDate", this.formatDate(this.startDate));

        outputStream.write(chunkToRender.toString().getBytes("UTF-8"));
    }

    @Override
    protected String fileName() {
        return "export.html";
    }
}
