/*
 * Writes diary entries into a binary Excel workbook with Apache POI. The constructor creates the
 * workbook, a single sheet and the header style. writeEntries adds a styled heading row, then one
 * row per diary, and writes the workbook to the stream that generateFile opened. rowIndex is the
 * next free sheet row and advances with every row created.
 */
package com.braveto.export;

import android.content.Context;

import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XlsExportGenerator extends ExportGenerator {

    /**
     * Starts at 0, so the headings take row 0 and the first diary row 1.
     */
    private int rowIndex;
    private Sheet sheet;
    private Workbook workbook;
    private Map<String, CellStyle> styles;

    public XlsExportGenerator(Context context, Date fromDate, Date toDate) {
        super(context, fromDate, toDate);
        this.rowIndex = 0;
        this.workbook = new HSSFWorkbook();
        this.sheet = workbook.createSheet("braveto export");
        this.styles = createStyles(this.workbook);
    }

    @Override
    protected void writeEntries(List<FoodDiaryModel> diaries, FileOutputStream outputStream) throws IOException {
        this.writeHeader();
        for (FoodDiaryModel diary : diaries) {
            // Post-increment hands the current index to createRow before advancing it; e.g. three
            // diaries fill rows 1, 2 and 3.
            this.writeRow(diary, sheet.createRow(rowIndex++));
        }
        this.workbook.write(outputStream);
    }

    private void writeHeader() {
        Row headerRow = sheet.createRow(rowIndex++);

        // A 40-point header row leaves room for the wrapped heading text.
        headerRow.setHeightInPoints(40.0F);

        for (int i = 0; i < this.tableHeadings.length; i++) {
            Cell cell = headerRow.createCell(i);
            cell.setCellValue(this.tableHeadings[i]);
            cell.setCellStyle(this.styles.get("header"));
            // POI column widths are in 1/256 of a character, so 3000 is about 11.7 characters;
            // only columns that have a heading get this width.
            sheet.setColumnWidth(i, 3000);
        }
    }

    private void writeRow(FoodDiaryModel model, Row row) {
        // Column indices 0 to 10 follow the same field order as the CSV export; hunger and satiety
        // are stored as text cells.
        this.setCell(row, 0, model.formatDate("dd.MM.yy") + " " + model.getTime());
        this.setCell(row, 1, Meal.translate(model.getMeal(), context));
        this.setCell(row, 2, Companion.translate(model.getCompanion(), context));
        this.setCell(row, 3, Place.translate(model.getPlace(), context));
        this.setCell(row, 4, String.valueOf(model.getHunger()));
        this.setCell(row, 5, this.describeFood(model));
        this.setCell(row, 6, String.valueOf(model.getSatiety()));
        this.setCell(row, 7, this.describeUrges(model));
        this.setCell(row, 8, this.describeMood(model));
        this.setCell(row, 9, this.describeFeelings(model));
        this.setCell(row, 10, model.getThoughts());
    }

    private void setCell(Row row, int index, String value) {
        row.createCell(index).setCellValue(value);
    }

    @Override
    protected String fileName() {
        return "export.xls";
    }

    /**
     * Only a "header" style is built: centered both ways, wrapped, white 11-point font on a solid
     * 50% grey fill.
     */
    private Map<String, CellStyle> createStyles(Workbook wb) {
        Map<String, CellStyle> styles = new HashMap<>();

        Font font = wb.createFont();
        font.setFontHeightInPoints((short) 11);
        font.setColor(IndexedColors.WHITE.getIndex());
        CellStyle style = wb.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        style.setFillForegroundColor(IndexedColors.GREY_50_PERCENT.getIndex());
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        style.setFont(font);
        style.setWrapText(true);
        styles.put("header", style);

        return styles;
    }

}
