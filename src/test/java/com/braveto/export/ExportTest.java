/*
 * Runs the export flow end to end. Settings choose the file format and the zip option, the archive
 * screen's export menu opens the export form, two date dialogs set the range, and the shared file
 * is read back through the share intent. Each test starts with four entries, two inside FROM to TO
 * and one on each side, so every format is checked for both inclusion and exclusion. Tests that
 * set a format call settings before export; the test that skips it gets the default, an encrypted
 * zip holding HTML.
 */
package com.braveto.export;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.entryfields.Meal;

import net.lingala.zip4j.core.ZipFile;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static com.braveto.archive.ArchiveTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

    /**
     * Set by newUserWithEntries and used by every helper.
     */
    private MainActivity main;

    @Before
    public void newUserWithEntries() throws Exception {
        main = AppDriver.start();
        // The middle two entries fall inside FROM to TO, the first before it and the last after
        // it.
        entry("2024-02-28", "09:00", Meal.BREAKFAST, "before");
        entry("2024-03-01", "12:00", Meal.LUNCH, "first");
        entry("2024-03-03", "19:00", Meal.DINNER, "last");
        entry("2024-03-04", "08:00", Meal.SNACK, "after");
    }

    /** Chooses the format and the zip option on the settings screen. */
    private void settings(String format, boolean zip) {
        Fragment settings = AppDriver.open(main, R.id.settings);
        Spinner spinner = settings.getView().findViewById(R.id.export_archive_format);
        // The spinner position is the index in this fixed list, so CSV is 0, HTML 1 and XLS 2; the
        // list must follow the spinner's entry order.
        spinner.setSelection(Arrays.asList("CSV", "HTML", "XLS").indexOf(format));
        CheckBox zipBox = settings.getView().findViewById(R.id.password_protection_checkbox);
        // Clicks only when the state differs, so the box ends in the wanted state whatever it
        // started as.
        if (zipBox.isChecked() != zip) {
            zipBox.performClick();
        }
        AppDriver.idle();
    }

    /** Archive -> menu export, the two dates picked in their dialogs (null: left empty), export. */
    private void export(int[] from, int[] to) {
        AppDriver.open(main, R.id.archive);
        AppDriver.idle();
        // The export action lives in the archive screen's options menu.
        assertTrue(shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.action_export, 0));
        AppDriver.idle();
        // The export form replaces the archive screen in the container.
        Fragment export = main.getSupportFragmentManager().findFragmentById(R.id.container);
        pick(export, R.id.exportFromDate, from);
        pick(export, R.id.exportToDate, to);
        export.getView().findViewById(R.id.exportButton).performClick();
        AppDriver.idle();
    }

    private static void pick(Fragment export, int button, int[] date) {
        // A null date leaves that field empty, which the missing-date test relies on.
        if (date == null) {
            return;
        }
        export.getView().findViewById(button).performClick();
        AppDriver.idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are one-based in the arrays but zero-based in DatePickerDialog, so FROM's 3 is
        // passed as 2.
        dialog.updateDate(date[0], date[1] - 1, date[2]);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    /** The file handed to the share chooser, found under the FileProvider root its URI names. */
    private File shared() {
        Intent send = shadowOf(main).getNextStartedActivity();
        // A chooser wraps the send intent, possibly more than once, so it is unwrapped until an
        // inner intent is not a chooser.
        while (Intent.ACTION_CHOOSER.equals(send.getAction())) {
            send = send.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(main.getString(R.string.fileprovider), uri.getAuthority());
        List<String> path = uri.getPathSegments();
        // The URI path's first segment names the provider root and the second the file: exports
        // maps to the files directory, anything else to the cache directory.
        return new File("exports".equals(path.get(0)) ? main.getFilesDir() : main.getCacheDir(), path.get(1));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Range bounds as year, one-based month and day.
     */
    private static final int[] FROM = {2024, 3, 1};
    private static final int[] TO = {2024, 3, 3};

    @Test
    public void csvChosenInSettingsHoldsTheEntriesOfTheRange() throws Exception {
        settings("CSV", false);
        // Added after settings, inside the range, with a separator, quotes and a line break in the
        // food text.
        entry("2024-03-03", "20:00", Meal.SNACK, "bread; \"jam\"\nbutter");
        export(FROM, TO);

        String csv = read(shared());
        String[] lines = csv.split("\n");
        // Three rows, the last one over two lines.
        assertEquals(5, lines.length);
        // The header is the headings joined by semicolons with one more at the end, the same
        // trailing separator each field in the rows gets.
        assertEquals(String.join(";", main.getResources().getStringArray(R.array.export_table_headings)) + ";", lines[0]);
        // Rows use a short day.month.year date with the time and come in date order; the fields
        // the test does not pass, shown as Friends, Work, 3 and 7, come from entry.
        assertTrue(lines[1], lines[1].startsWith("01.03.24 12:00;Lunch;Friends;Work;3;first;7;"));
        assertTrue(lines[2], lines[2].startsWith("03.03.24 19:00;Dinner;Friends;Work;3;last;7;"));
        // A food text with the separator, quotes and a line break stays one quoted field.
        assertTrue(csv, csv.contains("\n03.03.24 20:00;Snack;Friends;Work;3;\"bread; \"\"jam\"\"\nbutter\";7;"));
    }

    @Test
    public void htmlChosenInSettingsHoldsTheEntriesOfTheRange() throws Exception {
        settings("HTML", false);
        export(FROM, TO);

        String html = read(shared());
        // The HTML keeps the year-first date form, unlike the CSV.
        assertTrue(html, html.contains("2024-03-01") && html.contains("2024-03-03"));
        assertTrue(html.contains("<td>first</td>") && html.contains("<td>last</td>"));
        // Entries outside the range must not appear.
        assertFalse(html.contains("before") || html.contains("after"));
    }

    @Test
    public void xlsChosenInSettingsHasAHeaderAndARowPerEntry() throws Exception {
        settings("XLS", false);
        export(FROM, TO);

        Sheet sheet = new HSSFWorkbook(new FileInputStream(shared())).getSheetAt(0);
        // getLastRowNum counts from zero: 2 means a header row and two entry rows, so the
        // out-of-range entries are absent.
        assertEquals(2, sheet.getLastRowNum());
        assertEquals(main.getResources().getStringArray(R.array.export_table_headings)[0],
                sheet.getRow(0).getCell(0).getStringCellValue());
        // Column 5 holds the food, the sixth field as in the CSV rows.
        assertEquals("first", sheet.getRow(1).getCell(5).getStringCellValue());
        assertEquals("last", sheet.getRow(2).getCell(5).getStringCellValue());
    }

    @Test
    public void byDefaultAnHtmlZipOpensWithThePasswordOfTheFirstLogin() throws Exception {
        // No settings call: the default export is an encrypted zip with export.html inside.
        export(FROM, TO);

        ZipFile zip = new ZipFile(shared());
        // Encryption is checked before the password is supplied, so an unencrypted zip fails here
        // rather than extracting.
        assertTrue(zip.isEncrypted());
        zip.setPassword("abcd1234");
        File out = new File(main.getCacheDir(), "unzipped");
        zip.extractAll(out.getPath());
        String html = read(new File(out, "export.html"));
        assertTrue(html.contains("<td>first</td>") && html.contains("<td>last</td>"));
        assertFalse(html.contains("before") || html.contains("after"));
    }

    @Test
    public void missingDatesAndAnEmptyRangeShareNothing() throws Exception {
        // Without a start date the export stops with a toast asking for a date.
        export(null, TO);
        assertEquals(main.getString(R.string.export_select_date), ShadowToast.getTextOfLatestToast());
        // A range with no entries reports that nothing was found, and neither attempt starts a
        // share.
        export(new int[]{2023, 1, 1}, new int[]{2023, 1, 31});
        assertEquals(main.getString(R.string.export_ep_notfound), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
