package com.braveto.export;

import android.content.Context;

import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;

import h.a.a.c.c.l;
import h.a.a.e.b.m;
import h.a.a.e.b.p;
import h.a.a.e.b.q;
import h.a.a.e.b.r;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the whole sheet in memory and writes it to the stream in one step at the end.
 */
public class XlsExportGenerator extends ExportGenerator {

    private int rowIndex;
    private q sheet;
    private r workbook;
    private Map<String, h.a.a.e.b.c_2> styles;

    public XlsExportGenerator(Context context, Date fromDate, Date toDate) {
        super(context, fromDate, toDate);
        // The header takes row 0, and entries follow from row 1 in list order.
        this.rowIndex = 0;
        // Workbook and sheet are created per instance, so an instance should export once. A second
        // call would continue after the rows already written.
        this.workbook = new l();
        this.sheet = workbook.a("braveto export");
        this.styles = createStyles(this.workbook);
    }

    @Override
    protected void writeEntries(List<FoodDiaryModel> diaries, FileOutputStream outputStream) throws IOException {
        this.writeHeader();
        for (FoodDiaryModel diary : diaries) {
            // The index is read before it is incremented, so no row is skipped or reused.
            this.writeRow(diary, sheet.a(rowIndex++));
        }
        this.workbook.a(outputStream);
    }

    private void writeHeader() {
        p headerRow = sheet.a(rowIndex++);

        headerRow.a(40.0F);

        for (int i = 0; i < this.tableHeadings.length; i++) {
            h.a.a.e.b.b_2 cell = headerRow.b(i);
            cell.a(this.tableHeadings[i]);
            // Looks up the style stored by createStyles, so the "header" key must match there.
            cell.a(this.styles.get("header"));
            sheet.a(i, 3000);
        }
    }

    private void writeRow(FoodDiaryModel model, p row) {
        // Indices 0 to 10 follow the same column order as the CSV and tableHeadings.
        this.setCell(row, 0, model.formatDate("dd.MM.yy") + " " + model.getTime());
        this.setCell(row, 1, Meal.translate(model.getMeal(), context));
        this.setCell(row, 2, Companion.translate(model.getCompanion(), context));
        this.setCell(row, 3, Place.translate(model.getPlace(), context));
        // setCell takes only strings, so hunger and satiety are converted first.
        this.setCell(row, 4, String.valueOf(model.getHunger()));
        this.setCell(row, 5, this.describeFood(model));
        this.setCell(row, 6, String.valueOf(model.getSatiety()));
        this.setCell(row, 7, this.describeUrges(model));
        this.setCell(row, 8, this.describeMood(model));
        this.setCell(row, 9, this.describeFeelings(model));
        this.setCell(row, 10, model.getThoughts());
    }

    private void setCell(p row, int index, String value) {
        h.a.a.e.b.b_2 cellA = row.b(index);
        cellA.a(value);
    }

    @Override
    protected String fileName() {
        return "export.xls";
    }

    /**
     * Builds only the header style, which writeHeader looks up by the "header" key.
     */
    private Map<String, h.a.a.e.b.c_2> createStyles(r wb) {
        Map<String, h.a.a.e.b.c_2> styles = new HashMap<>();

        h.a.a.e.b.j font = wb.d();
        font.b((short) 11);
        font.a(m.WHITE.a());
        h.a.a.e.b.c_2 style = wb.c();
        style.b((short) 2);
        style.d((short) 1);
        style.c(m.GREY_50_PERCENT.a());
        style.a((short) 1);
        style.a(font);
        style.a(true);
        styles.put("header", style);

        return styles;
    }

}
