/*
 * Styles spanned text with a typeface loaded from the app's assets. The constructor looks the
 * asset name up in a static cache of 12 typefaces shared by every span, and loads and stores the
 * typeface on a miss. Both the draw and measure callbacks set that typeface and OR in subpixel
 * rendering, keeping the paint's other flags, so text is measured as it is drawn.
 */
package com.braveto.common;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan extends MetricAffectingSpan {

  private static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);
  private Typeface typeface;

  public TypefaceSpan(Context context, String typefaceName) {
    typeface = typefaceCache.get(typefaceName);
    if (typeface == null) {
      typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
          typefaceName);
      typefaceCache.put(typefaceName, typeface);
    }
  }

  @Override
  public void updateDrawState(TextPaint p) {
    p.setTypeface(typeface);
    p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
  }

  @Override
  public void updateMeasureState(TextPaint p) {
    p.setTypeface(typeface);
    p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
  }
}
