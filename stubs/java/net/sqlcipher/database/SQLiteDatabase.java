// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteDatabase: SQLCipher is not
// served here, and its native library cannot load on the JVM. This one runs over Android's own
// SQLite and keeps SQLCipher's key check instead of its encryption: a database that was given a
// key stores a SHA-256 hash of it (never the key) in the table sqlcipher_key inside the file, so the
// key moves with the file. An empty key means plaintext (no such table). Opening with another key
// fails with "file is encrypted or is not a database", as SQLCipher does; a database without tables
// takes the key it is first opened with. rawExecSQL does the SQLCipher statements the app runs:
// ATTACH DATABASE '...' AS x KEY '...', SELECT sqlcipher_export('x') and PRAGMA rekey = '...'.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.CursorWrapper;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import net.sqlcipher.Cursor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A keyed database: Android's SQLiteDatabase plus the key check and SQLCipher's statements.
 */
public class SQLiteDatabase {

    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    private static final String KEY_TABLE = "sqlcipher_key";
    private static final String WRONG_KEY = "file is encrypted or is not a database";
    private static final Pattern ATTACH = Pattern.compile(
            "\\s*ATTACH\\s+(?:DATABASE\\s+)?'((?:[^']|'')*)'\\s+AS\\s+(\\w+)\\s+KEY\\s+'((?:[^']|'')*)'\\s*;?\\s*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern EXPORT = Pattern.compile(
            "\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*;?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern REKEY = Pattern.compile(
            "\\s*PRAGMA\\s+rekey\\s*=\\s*'((?:[^']|'')*)'\\s*;?\\s*", Pattern.CASE_INSENSITIVE);

    /** The Android database underneath; SQLiteOpenHelper runs its transactions on it. */
    final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Opens the file at path with the key; a wrong key closes it again and throws SQLiteException.
     */
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        android.database.sqlite.SQLiteDatabase database =
                android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags);
        try {
            // SQLCipher keeps a rollback journal, so the file alone holds the whole database and
            // can be copied or moved as DatabaseEncryptor does.
            database.disableWriteAheadLogging();
            SQLiteDatabase keyed = new SQLiteDatabase(database);
            keyed.applyKey("main", password);
            return keyed;
        } catch (RuntimeException e) {
            database.close();
            throw e;
        }
    }

    /**
     * Runs a statement and ignores any result rows. The SQLCipher statements ATTACH ... KEY,
     * SELECT sqlcipher_export(...) and PRAGMA rekey are done here; any other goes to SQLite.
     */
    public void rawExecSQL(String sql) {
        Matcher matcher;
        if ((matcher = ATTACH.matcher(sql)).matches()) {
            String alias = matcher.group(2);
            database.execSQL("ATTACH DATABASE ? AS " + alias, new Object[]{unquote(matcher.group(1))});
            try {
                applyKey(alias, unquote(matcher.group(3)));
            } catch (RuntimeException e) {
                database.execSQL("DETACH DATABASE " + alias);
                throw e;
            }
        } else if ((matcher = EXPORT.matcher(sql)).matches()) {
            export(matcher.group(1));
        } else if ((matcher = REKEY.matcher(sql)).matches()) {
            rekey(unquote(matcher.group(1)));
        } else {
            database.execSQL(sql);
        }
    }

    public void execSQL(String sql) throws SQLException {
        database.execSQL(sql);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return new KeyedCursor(database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException {
        return database.insertOrThrow(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public int getVersion() {
        return database.getVersion();
    }

    public void setVersion(int version) {
        database.setVersion(version);
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public boolean isDbLockedByOtherThreads() {
        return database.isDbLockedByOtherThreads();
    }

    public void close() {
        database.close();
    }

    /**
     * Compares the key with the hash stored in schema (main or an attached name). A database with
     * no stored hash is plaintext, unless it has no tables yet: then it takes the key.
     */
    private void applyKey(String schema, String key) {
        String stored = null;
        if (DatabaseUtils.longForQuery(database, "SELECT count(*) FROM " + schema
                + ".sqlite_master WHERE type = ? AND name = ?", new String[]{"table", KEY_TABLE}) > 0) {
            stored = DatabaseUtils.stringForQuery(database, "SELECT hash FROM " + schema + "." + KEY_TABLE, null);
        }
        boolean hasTables = DatabaseUtils.longForQuery(database, "SELECT count(*) FROM " + schema
                + ".sqlite_master WHERE name NOT LIKE ? AND name <> ?", new String[]{"sqlite_%", "android_metadata"}) > 0;
        if (stored == null ? !key.isEmpty() && hasTables : !stored.equals(hash(key))) {
            throw new SQLiteException(WRONG_KEY);
        }
        if (stored == null) {
            storeKey(schema, key);
        }
    }

    private void storeKey(String schema, String key) {
        if (!key.isEmpty()) {
            database.execSQL("CREATE TABLE " + schema + "." + KEY_TABLE + "(hash text)");
            database.execSQL("INSERT INTO " + schema + "." + KEY_TABLE + "(hash) VALUES (?)", new Object[]{hash(key)});
        }
    }

    /**
     * sqlcipher_export: copies the tables, their rows, sqlite_sequence and the indexes of main
     * into the attached database alias, which keeps its own key.
     */
    private void export(String alias) {
        List<String[]> objects = new ArrayList<>();
        try (android.database.Cursor cursor = database.rawQuery("SELECT type, name, sql FROM main.sqlite_master"
                        + " WHERE sql IS NOT NULL AND type IN (?, ?) AND name NOT LIKE ? AND name <> ?",
                new String[]{"table", "index", "sqlite_%", KEY_TABLE})) {
            while (cursor.moveToNext()) {
                objects.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        }
        database.beginTransaction();
        try {
            // SQLite stores each statement as "CREATE TABLE name...", "CREATE INDEX name..." or
            // "CREATE UNIQUE INDEX name...".
            for (String[] object : objects) {
                if (object[0].equals("table")) {
                    database.execSQL(object[2].replaceFirst("^CREATE TABLE ", "CREATE TABLE " + alias + "."));
                }
            }
            for (String[] object : objects) {
                if (object[0].equals("table")) {
                    String name = "\"" + object[1].replace("\"", "\"\"") + "\"";
                    database.execSQL("INSERT INTO " + alias + "." + name + " SELECT * FROM main." + name);
                }
            }
            if (DatabaseUtils.longForQuery(database, "SELECT count(*) FROM main.sqlite_master WHERE name = ?",
                    new String[]{"sqlite_sequence"}) > 0) {
                database.execSQL("DELETE FROM " + alias + ".sqlite_sequence");
                database.execSQL("INSERT INTO " + alias + ".sqlite_sequence SELECT * FROM main.sqlite_sequence");
            }
            for (String[] object : objects) {
                if (object[0].equals("index")) {
                    database.execSQL(object[2].replaceFirst("^CREATE (UNIQUE )?INDEX ", "CREATE $1INDEX " + alias + "."));
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * PRAGMA rekey: main gets the new key (an empty one makes it plaintext). Like SQLCipher's
     * rekey, which rewrites the file in its own commit, it first commits a transaction the
     * connection has open.
     */
    private void rekey(String key) {
        while (database.inTransaction()) {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        database.execSQL("DROP TABLE IF EXISTS main." + KEY_TABLE);
        storeKey("main", key);
    }

    private static String unquote(String literal) {
        return literal.replace("''", "'");
    }

    private static String hash(String key) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Android's cursor as SQLCipher's cursor type.
     */
    private static class KeyedCursor extends CursorWrapper implements Cursor {

        KeyedCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
