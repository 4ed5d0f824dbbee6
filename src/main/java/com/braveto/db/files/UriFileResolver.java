/*
 * Declares toFile, and every call to it throws a NullPointerException.
 */
package com.braveto.db.files;

import android.net.Uri;

import java.io.File;

public class UriFileResolver {

    public File toFile(Uri uri) {
        throw new NullPointerException();
    }
}
