package com.braveto.common;

import android.content.Context;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import java.io.File;
import java.util.ArrayList;

public class ZipExporter {

  private Context context;

  public ZipExporter(Context context) {
    this.context = context;
  }

  /**
   * Zips the given files into one archive in the cache directory and returns it; any failure is
   * logged and rethrown unchecked.
   */
  public File createExportZip(boolean encrypted, String password, File... files) {
    try {
      File zipFile = new File(context.getCacheDir(), "braveto-export.zip");
      // Each export reuses the same path, so the previous archive is removed first.
      zipFile.delete();
      ZipFile zf = new ZipFile(zipFile);
      ArrayList<File> filesToAdd = new ArrayList<>();
      for (File file : files) {
        filesToAdd.add(file);
      }

      ZipParameters zp = new ZipParameters();
      zp.setCompressionMethod(8);
      zp.setCompressionLevel(5);

      // The password is applied only when encrypted is true.
      if (encrypted) {
        zp.setEncryptFiles(true);
        zp.setEncryptionMethod(0);
        zp.setPassword(password);
      }

      zf.addFiles(filesToAdd, zp);
      return zipFile;
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex);
    }
  }
}
