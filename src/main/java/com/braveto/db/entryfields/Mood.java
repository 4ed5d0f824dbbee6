/*
 * Defines five mood levels and maps each to a chart value, a layout view id, and icon and
 * background drawables in plain and selected form, and maps a view id back to a mood. Chart values
 * run from 2 for SUN down to -2 for THUNDERSTORM, and getChartLabelCodePoint turns such a value
 * into a label code point for the chart. getViewIdByMood and getMoodByViewId are inverse switches
 * over the same five ids, so they must change together. Each method that takes a Mood switches on
 * it, so a null argument raises NullPointerException rather than reaching the
 * IllegalArgumentException at its end.
 */
package com.braveto.db.entryfields;

import com.braveto.R;

public enum Mood {
    SUN,
    SUNCLOUDED,
    CLOUDS,
    RAIN,
    THUNDERSTORM;

    /**
     * Gives an ordered scale of one step per constant, with CLOUDS at zero; for example, RAIN
     * gives -1. This lets a chart plot moods as numbers.
     */
    public static int getChartValue(Mood mood) {
        switch (mood) {
            case SUN:
                return 2;
            case SUNCLOUDED:
                return 1;
            case CLOUDS:
                return 0;
            case RAIN:
                return -1;
            case THUNDERSTORM:
                return -2;
        }

        throw new IllegalArgumentException("Unknown mood " + mood);
    }

    /**
     * Returns the layout id of the selector view for the mood; getMoodByViewId must map that id
     * back to the same constant.
     */
    public static int getViewIdByMood (Mood mood) {
        switch (mood) {
            case SUN:
                return R.id.fd_thoughts_sun;
            case SUNCLOUDED:
                return R.id.fd_thoughts_sun_clouded;
            case CLOUDS:
                return R.id.fd_thoughts_clouds;
            case RAIN:
                return R.id.fd_thoughts_rain;
            case THUNDERSTORM:
                return R.id.fd_thoughts_thunderstorm;
        }
        throw new IllegalArgumentException("Unknown mood " + mood);
    }

    public static Mood getMoodByViewId(int id) {
        // The R.id values can serve as case labels only because they are compile-time constants;
        // an id that is not one of the five mood views throws.
        switch (id) {
            case R.id.fd_thoughts_sun:
                return Mood.SUN;
            case R.id.fd_thoughts_sun_clouded:
                return Mood.SUNCLOUDED;
            case R.id.fd_thoughts_clouds:
                return Mood.CLOUDS;
            case R.id.fd_thoughts_rain:
                return Mood.RAIN;
            case R.id.fd_thoughts_thunderstorm:
                return Mood.THUNDERSTORM;
        }
        throw new IllegalArgumentException("Unknown view id " + id);
    }

    /**
     * Accepts only the -2..2 range produced by getChartValue and returns a Unicode code
     * point, e.g. 2 -> 0x1F601. Every result is above 0xFFFF, so it needs two UTF-16 chars when
     * turned into text.
     */
    public static int getChartLabelCodePoint(int value) {
        // For example, getChartValue(RAIN) gives -1, which maps here to 0x1F61E; any value outside
        // -2..2 falls through to the throw.
        switch (value) {
            case 2:
                return 0x1F601; //grinning
            case 1:
                return 0x1F603; //smiling
            case 0:
                return 0x1F610; //neutral
            case -1:
                return 0x1F61E; //disappointed
            case -2:
                return 0x1F62D; //loudly crying
        }
        throw new IllegalArgumentException("Unknown mood " + value);
    }

    /**
     * Returns the plain icon drawable; getImageIdAsSelection supplies the highlighted variant for
     * the same mood.
     */
    public static int getImageId(Mood mood) {
        switch (mood) {
            case SUN:
                return R.drawable.mood_icon_sun;
            case SUNCLOUDED:
                return R.drawable.mood_icon_sun_clouded;
            case CLOUDS:
                return R.drawable.mood_icon_clouds;
            case RAIN:
                return R.drawable.mood_icon_rain;
            case THUNDERSTORM:
                return R.drawable.mood_icon_thunderstorm;
        }
        throw new IllegalArgumentException("Unknown mood " + mood);
    }

    /**
     * Returns the background drawable for the unselected state; getBackgroundIdAsSelection gives
     * its selected counterpart.
     */
    public static int getBackgroundId(Mood mood) {
        switch (mood) {
            case SUN:
                return R.drawable.mood_icon_sun_background;
            case SUNCLOUDED:
                return R.drawable.mood_icon_sun_clouded_background;
            case CLOUDS:
                return R.drawable.mood_icon_clouds_background;
            case RAIN:
                return R.drawable.mood_icon_rain_background;
            case THUNDERSTORM:
                return R.drawable.mood_icon_thunderstorm_background;
        }
        throw new IllegalArgumentException("Unknown mood " + mood);
    }

    public static int getBackgroundIdAsSelection(Mood mood) {
        switch (mood) {
            case SUN:
                return R.drawable.mood_icon_sun_background_selected;
            case SUNCLOUDED:
                return R.drawable.mood_icon_sun_clouded_background_selected;
            case CLOUDS:
                return R.drawable.mood_icon_clouds_background_selected;
            case RAIN:
                return R.drawable.mood_icon_rain_background_selected;
            case THUNDERSTORM:
                return R.drawable.mood_icon_thunderstorm_background_selected;
        }
        throw new IllegalArgumentException("Unknown mood " + mood);
    }

    /**
     * Returns the selected-state icon, the counterpart of getImageId; each of the five constants
     * has its own case.
     */
    public static int getImageIdAsSelection(Mood mood) {
        switch (mood) {
            case SUN:
                return R.drawable.mood_icon_sun_selected;
            case SUNCLOUDED:
                return R.drawable.mood_icon_sun_clouded_selected;
            case CLOUDS:
                return R.drawable.mood_icon_clouds_selected;
            case RAIN:
                return R.drawable.mood_icon_rain_selected;
            case THUNDERSTORM:
                return R.drawable.mood_icon_thunderstorm_selected;
        }
        throw new IllegalArgumentException("Unknown mood " + mood);
    }
}
