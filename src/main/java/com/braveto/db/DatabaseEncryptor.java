package com.braveto.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.io.Files;

import com.braveto.BravetoApplication;
import com.braveto.common.AppState;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.dao.PasswordDao;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Converts the diary database between plaintext and encrypted form. Each conversion exports into a
 * temporary file in the cache directory, then puts that file in place of the original.
 */
public class DatabaseEncryptor {

    private Context context;

    public DatabaseEncryptor(Context context) {
        this.context = context;
    }

    /**
     * The key is the hash of the password, not the password itself. AppState holds the new hash
     * before any file work starts, so it is already set even if the conversion later throws.
     */
    public void encrypt(String password) {
        try {
            PasswordDao dao = new PasswordDao();
            dao.setPassword(password);

            final String hashedPassword = BooleanFormatter.hashPassword(password);
            // save to AppState
            AppState.getInstance().setDatabasePassword(hashedPassword);
            File origFile = this.context.getDatabasePath(DiaryDatabaseHelper.DATABASE_NAME);
            // create a protected empty database on disk
            File protectedFile = File.createTempFile("protected", DiaryDatabaseHelper.DATABASE_NAME, this.context.getCacheDir());


            // close existing opened database
            DiaryDatabaseHelper.closeInstance();
            // open the plaintext database
            SQLiteDatabase database = SQLiteDatabase.openDatabase(origFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
            // attach the empty protected database to the plaintext one
            database.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                    protectedFile.getAbsoluteFile(), hashedPassword));
            // export database
            database.rawExecSQL("SELECT sqlcipher_export('encrypted');");
            // detach encrypted database
            database.rawExecSQL("DETACH DATABASE encrypted;");
            // The version is read before closing so the copy gets the same value, and the open
            // helper does not treat the copy as a database to create or upgrade.
            int version = database.getVersion();
            database.close();

            // access the copied database with SQLCipher
            database = SQLiteDatabase.openDatabase(protectedFile.getAbsolutePath(), hashedPassword, null, SQLiteDatabase.OPEN_READWRITE);
            // set the database version to that of the original:
            database.setVersion(version);
            // Both connections are closed before the original file is replaced.
            database.close();
            Files.move(protectedFile, origFile);
            // notify the database helper that database has changed
            DiaryDatabaseHelper.init(context, hashedPassword);
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException becomes unchecked. If it comes after closeInstance, no diary helper
            // is left open.
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypts the database into a plaintext database
     */
    public void decrypt() {
        try {
            // This must be the key currently used by the file, as stored by encrypt or
            // changePassword.
            final String hashedOldPassword = AppState.getInstance().getDatabasePassword();
            File origFile = this.context.getDatabasePath(DiaryDatabaseHelper.DATABASE_NAME);
            // create an empty plaintext database on disk
            File plaintextFile = File.createTempFile("non_protected", DiaryDatabaseHelper.DATABASE_NAME, this.context.getCacheDir());


            // close existing opened database
            DiaryDatabaseHelper.closeInstance();
            // open the encrypted database
            SQLiteDatabase database = SQLiteDatabase.openDatabase(origFile.getAbsolutePath(), hashedOldPassword, null, SQLiteDatabase.OPEN_READWRITE);
            // attach the empty plaintext database to the encrypted one
            database.rawExecSQL(String.format("ATTACH DATABASE '%s' AS plaintext KEY '';",
                    plaintextFile.getAbsoluteFile()));
            // export database
            database.rawExecSQL("SELECT sqlcipher_export('plaintext');");
            // detach plaintext database
            database.rawExecSQL("DETACH DATABASE plaintext;");
            int version = database.getVersion();
            database.close();

            // access the copied database with SQLCipher
            database = SQLiteDatabase.openDatabase(plaintextFile.getAbsolutePath(), "", null, SQLiteDatabase.OPEN_READWRITE);
            // set the database version to that of the original:
            database.setVersion(version);
            database.close();
            Files.move(plaintextFile, origFile);
            // notify the database helper that database has changed
            DiaryDatabaseHelper.init(this.context, "");
            // These flags are written only after the file has been replaced. commit writes them
            // synchronously.
            SharedPreferences.Editor editor = BravetoApplication.getInstance().getSharedPreferences("global_braveto",
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("isProtectedMode", false);
            editor.putBoolean("passwordHasBeenremvoed", true);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
