package com.braveto.picture;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File work shared by the camera and the gallery picker: the app's picture files and where a
 * picked image lies.
 */
public class BasePicker {

  private Context context;

  public BasePicker(Context context) {
    this.context = context;
  }

  /**
   * Creates a new, empty JPEG file, named after the current time, in the app's Pictures folder on
   * external storage.
   */
  protected File createImageFile() throws IOException {
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
  }

  /**
   * Copies the content of source into destination, replacing what destination held.
   */
  protected void copyFile(File source, File destination) throws IOException {
    InputStream in = new FileInputStream(source);
    try {
      OutputStream out = new FileOutputStream(destination);
      try {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  /**
   * The file path of an image: a file URI's own path, or the path the media store keeps for a
   * content URI. Null when the media store does not know the image.
   */
  protected String getPathFromUri(Uri uri) {
    if ("file".equals(uri.getScheme())) {
      return uri.getPath();
    }
    String path = null;
    Cursor cursor = context.getContentResolver().query(uri,
        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
      }
      cursor.close();
    }
    return path;
  }
}
