// Stand-in for SQLCipher for Android's net.sqlcipher.Cursor: SQLCipher is not served here, and its
// native library cannot load on the JVM. The stand-in database hands back Android's own cursors.
package net.sqlcipher;

/**
 * The cursor type SQLCipher's queries return; everything the callers use comes from Android's
 * cursor.
 */
public interface Cursor extends android.database.Cursor {
}
