// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteOpenHelper: SQLCipher is not
// served here, and its native library cannot load on the JVM. Opens the stand-in SQLiteDatabase,
// which keeps SQLCipher's key check over Android's own SQLite.
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import java.io.File;

/**
 * Opens a keyed database in the app's database directory, creating or upgrading it to the given
 * version.
 */
public abstract class SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final CursorFactory factory;
    private final int version;
    private SQLiteDatabase database;

    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.version = version;
    }

    /**
     * Opens the database with the key (an empty key means plaintext), once; later calls return the
     * open database. A wrong key throws SQLiteException ("file is encrypted or is not a database").
     * A database of version 0 is created through onCreate, one of another version goes through
     * onUpgrade; both within one transaction that also stores the new version.
     */
    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database != null && database.isOpen()) {
            return database;
        }
        File path = context.getDatabasePath(name);
        path.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), password, factory,
                SQLiteDatabase.OPEN_READWRITE | android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY);
        boolean success = false;
        try {
            int current = db.getVersion();
            if (current != version) {
                db.database.beginTransaction();
                try {
                    if (current == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, current, version);
                    }
                    db.setVersion(version);
                    db.database.setTransactionSuccessful();
                } finally {
                    db.database.endTransaction();
                }
            }
            success = true;
        } finally {
            if (!success) {
                db.close();
            }
        }
        database = db;
        return db;
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
