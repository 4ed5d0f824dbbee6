/*
 * Tests the diary database helper directly, without screens. The helper's shared instance is
 * closed before and after each test, so every test opens its own database through init. One test
 * plants a schema version one file written with the platform SQLite and expects init to upgrade
 * it, so that new diary rows and the old strategy row can both be read. The other test checks that
 * a DAO uses whatever database init opened and that a failing insert throws.
 */
package com.braveto.db;

import android.content.Context;

import com.braveto.db.dao.CopingStrategyDao;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.model.CopingStrategy;
import com.braveto.db.model.FoodDiaryModel;

import net.sqlcipher.database.SQLiteException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static com.braveto.archive.ArchiveTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The diary database under the screens: an old install's file is upgraded, and inserts reach the
 * database or fail loudly.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaryDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void endProcess() {
        // Closing before each test as well as after keeps an instance left by an earlier test from
        // reaching this one.
        DiaryDatabaseHelper.closeInstance();
    }

    @Test
    public void diaryOfASchemaVersionOneInstallOpensAfterTheUpgrade() {
        File file = context.getDatabasePath(DiaryDatabaseHelper.DATABASE_NAME);
        file.getParentFile().mkdirs();
        // The platform SQLite writes the old tables at the very path the helper opens.
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table userpasswd(_id integer primary key autoincrement, passwd text);");
        old.execSQL("create table essprotokoll(_id integer primary key autoincrement, datum text);");
        old.execSQL("create table strategie(_id integer primary key autoincrement, name text, text text);");
        old.execSQL("insert into strategie(name, text) values ('Walk', 'Go outside')");
        // Version 1 is what makes init take the upgrade path.
        old.setVersion(1);
        old.close();

        DiaryDatabaseHelper.init(context, "");
        entry("2024-03-01", "12:00", Meal.LUNCH, "soup");
        assertEquals("soup", new DiaryDao().getAll().get(0).getFood());
        List<CopingStrategy> strategies = new CopingStrategyDao().getAll();
        assertEquals("Walk", strategies.get(0).getName());
        // The old table had no photo column, so the upgraded row has no photo path.
        assertNull(strategies.get(0).getPhotoPath());
    }

    @Test
    public void insertUsesADatabaseOpenedAfterTheDaoAndThrowsWhenTheRowFails() {
        // This DAO exists before init, yet its insert below lands in the database opened
        // afterwards.
        DiaryDao madeBeforeLogin = new DiaryDao();
        DiaryDatabaseHelper.init(context, "");
        FoodDiaryModel soup = entry("2024-03-01", "12:00", Meal.LUNCH, "soup");
        madeBeforeLogin.insert(soup);
        // Two rows: the one stored by entry and the one inserted through the early DAO.
        assertEquals(2, new DiaryDao().getAll().size());

        // Reusing an id already in the table makes the insert fail; the exception must reach the
        // caller, and the row count stays at two.
        soup.setId(new DiaryDao().getAll().get(0).getId());
        try {
            new DiaryDao().insert(soup);
            fail("a row under a used id is not stored");
        } catch (SQLiteException expected) {
            assertEquals(2, new DiaryDao().getAll().size());
        }
    }
}
