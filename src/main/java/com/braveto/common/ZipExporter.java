package com.braveto.common;

import android.content.Context;

import e.a.a.a.c_2;
import e.a.a.e.l;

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
      c_2 zf = new c_2(zipFile);
      ArrayList<File> filesToAdd = new ArrayList<>();
      for (File file : files) {
        filesToAdd.add(file);
      }

      l zp = new l();
      zp.c(8);
      zp.b(5);

      // The password is applied only when encrypted is true.
      if (encrypted) {
        zp.a(true);
        zp.d(0);
        zp.a(password);
      }

      zf.b(filesToAdd, zp);
      return zipFile;
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new RuntimeException(ex);
    }
  }
}
