// Stand-in for SQLCipher for Android's net.sqlcipher.database.SQLiteException: SQLCipher is not
// served here, and its native library cannot load on the JVM.
package net.sqlcipher.database;

import android.database.SQLException;

/**
 * Thrown for a failed database operation, among others for a wrong key ("file is encrypted or is
 * not a database").
 */
public class SQLiteException extends SQLException {

    public SQLiteException(String error) {
        super(error);
    }
}
