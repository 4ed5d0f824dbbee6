/*
 * Decodes the photo at the PhotoSource's path into a reduced bitmap and passes it, with its EXIF
 * orientation, to BooleanFormatter.rotateBitmap. loadBitmap checks the file, has the inner decoder
 * set its target size from the display, and only then decodes, because the target fields start at
 * zero. The decode reads the image bounds first to choose a sample size.
 */
package com.braveto.picture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.braveto.common.BooleanFormatter;

import java.io.File;
import java.io.IOException;

/**
 * Loads the photo, downsampled to the display size, and rotates it
 * according to its EXIF orientation.
 */
public class BitmapLoader {
  private PhotoSource photoSource;
  private WindowManager windowManager;
  private Context context;
  private SampledBitmapDecoder decoder;

  public BitmapLoader(Context context, PhotoSource photoSource, WindowManager windowManager) {
    this.context = context;
    this.photoSource = photoSource;
    this.windowManager = windowManager;
    decoder = new SampledBitmapDecoder();
  }

  /**
   * Returns null when there is no photo file; otherwise the target size is recomputed on every
   * call, so a changed display size is picked up.
   */
  public Bitmap loadBitmap() {
    Bitmap bitmap = null;
    if (hasPhotoFile()) {
      decoder.updateTargetSize();
      bitmap = decoder.decodeSampledBitmap();
    }
    return bitmap;
  }

  public boolean hasPhotoFile() {
    String photoPath = photoSource.getPhotoPath();
    if (TextUtils.isEmpty(photoPath)) {
      return false;
    } else {
      return new File(photoPath).exists();
    }
  }

  private class SampledBitmapDecoder {

    private int targetWidth;
    private int targetHeight;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void computeTargetSizeFromDisplay() {
      Display display = windowManager.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      // A third of the display in each dimension, e.g. 1080x1920 gives a 360x640 target; the
      // legacy branch below uses the full display size instead.
      targetWidth = size.x/3;
      targetHeight = size.y/3;
    }

    @SuppressWarnings("deprecation")
    private void computeTargetSizeLegacy() {
      Display display = windowManager.getDefaultDisplay();
      targetWidth = display.getWidth();
      targetHeight = display.getHeight();
    }

    private Bitmap decodeSampledBitmap() {
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      // With inJustDecodeBounds set, this call only fills outWidth and outHeight. The smaller of
      // the two integer ratios keeps both decoded sides at least at the target: a 4000x3000 photo
      // with a 360x640 target gives min(11, 4) = 4, which decodes to about 1000x750.
      BitmapFactory.decodeFile(photoSource.getPhotoPath(), options);

      // Calculate inSampleSize
      int sampleSize = Math.min(options.outWidth/targetWidth, options.outHeight/targetHeight);

      // Decode bitmap with inSampleSize set
      options.inJustDecodeBounds = false;
      // A photo smaller than the target gives 0 here, which BitmapFactory treats as 1, so it
      // decodes at full size.
      options.inSampleSize = sampleSize;
      options.inPurgeable = true;

      Bitmap bitmap = BitmapFactory.decodeFile(photoSource.getPhotoPath(), options);
      return applyExifRotation(bitmap);
    }

    private void updateTargetSize() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
        computeTargetSizeFromDisplay();
      } else {
        computeTargetSizeLegacy();
      }
    }

    private Bitmap applyExifRotation(Bitmap bitmap) {
      ExifInterface exif = null;
      try {
        exif = new ExifInterface(photoSource.getPhotoPath());
      } catch(IOException e) {
        e.printStackTrace();
      }
      // Passes on the EXIF orientation tag, or ORIENTATION_UNDEFINED when the tag is absent or
      // the EXIF data could not be read.
      return BooleanFormatter.rotateBitmap(bitmap, exif == null ? ExifInterface.ORIENTATION_UNDEFINED
          : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED));

    }
  }

}
