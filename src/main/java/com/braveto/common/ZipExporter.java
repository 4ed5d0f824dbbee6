/*
 * Packs the given files into one deflate-compressed zip named braveto-export.zip in the app's
 * cache directory and returns that file. When asked, the zip uses standard ZIP encryption with the
 * given password.
 */
package com.braveto.common;

import android.content.Context;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.util.ArrayList;

public class ZipExporter {

  private Context context;

  public ZipExporter(Context context) {
    this.context = context;
  }

  public File createExportZip(boolean encrypted, String password, File... files) {
    try {
      File zipFile = new File(context.getCacheDir(), "braveto-export.zip");
      // Removes any earlier export first so entries from a previous call are not kept in this
      // archive; every call reuses the same path.
      zipFile.delete();
      ZipFile zip = new ZipFile(zipFile);
      ArrayList<File> filesToAdd = new ArrayList<>();
      for (File file : files) {
        filesToAdd.add(file);
      }

      ZipParameters parameters = new ZipParameters();
      parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
      parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

      if (encrypted) {
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        parameters.setPassword(password);
      }

      zip.addFiles(filesToAdd, parameters);
      return zipFile;
    } catch (Exception ex) {
      // Any failure is printed and rethrown unchecked, so the caller never gets a partial file
      // back.
      ex.printStackTrace();
      throw new RuntimeException(ex);
    }
  }
}
