package com.braveto.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;

import com.braveto.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Small helpers used all over the app: yes/no texts, fonts, the password hash, the server
 * connection, the country, sizes, the store page and picture rotation.
 */
public class BooleanFormatter {

  private static Retrofit retrofit;

  /**
   * The localized "yes" or "no".
   */
  public static String format(boolean value, Context context) {
    return context.getString(value ? R.string.yes : R.string.no);
  }

  /**
   * Shows the bold parts of a text from HTML in Cabin Bold. The text is changed in place.
   */
  public static void formatText(Context context, SpannableStringBuilder text) {
    for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
      if (span.getStyle() == Typeface.BOLD) {
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        text.removeSpan(span);
        text.setSpan(new TypefaceSpan(context, "Cabin-Bold.otf"), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * The SHA-256 hash of the password as 64 lower-case hex digits. It is the database key and what
   * the server gets as the password.
   */
  public static String hashPassword(String password) {
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      byte[] hash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : hash) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The one Retrofit for the app's server, with JSON bodies. The server's base address is the
   * system property "braveto.server.url", by default the server on this machine; it is built anew
   * when that setting changes.
   */
  public static synchronized Retrofit getRetrofit() {
    String serverUrl = System.getProperty("braveto.server.url", "http://127.0.0.1:8080/");
    if (retrofit == null || !retrofit.baseUrl().toString().equals(serverUrl)) {
      retrofit = new Retrofit.Builder()
          .baseUrl(serverUrl)
          .addConverterFactory(GsonConverterFactory.create())
          .build();
    }
    return retrofit;
  }

  /**
   * Shows the menu item's title in the given font from the assets.
   */
  public static void applyFont(Context context, MenuItem item, String font) {
    SpannableString title = new SpannableString(item.getTitle());
    title.setSpan(new TypefaceSpan(context, font), 0, title.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    item.setTitle(title);
  }

  /**
   * The lower-case country code of the SIM, or of the device's locale when there is none (e.g.
   * "de").
   */
  public static String getCountryCode(Context context) {
    TelephonyManager telephonyManager =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String countryCode = telephonyManager.getSimCountryIso();
    if (TextUtils.isEmpty(countryCode)) {
      countryCode = context.getResources().getConfiguration().locale.getCountry();
    }
    return countryCode.toLowerCase();
  }

  public static int dpToPx(int dp) {
    return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
  }

  /**
   * Opens the app's page in the store app, or on the store's web site when no store app is there.
   */
  public static void rateApp(Activity activity) {
    String packageName = activity.getPackageName();
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException e) {
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }

  /**
   * Turns and mirrors the bitmap as its EXIF orientation says, so it shows upright.
   */
  public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
    Matrix matrix = new Matrix();
    switch (orientation) {
      case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
        matrix.setScale(-1, 1);
        break;
      case ExifInterface.ORIENTATION_ROTATE_180:
        matrix.setRotate(180);
        break;
      case ExifInterface.ORIENTATION_FLIP_VERTICAL:
        matrix.setRotate(180);
        matrix.postScale(-1, 1);
        break;
      case ExifInterface.ORIENTATION_TRANSPOSE:
        matrix.setRotate(90);
        matrix.postScale(-1, 1);
        break;
      case ExifInterface.ORIENTATION_ROTATE_90:
        matrix.setRotate(90);
        break;
      case ExifInterface.ORIENTATION_TRANSVERSE:
        matrix.setRotate(-90);
        matrix.postScale(-1, 1);
        break;
      case ExifInterface.ORIENTATION_ROTATE_270:
        matrix.setRotate(-90);
        break;
      default:
        return bitmap;
    }
    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
        matrix, true);
    bitmap.recycle();
    return rotated;
  }
}
