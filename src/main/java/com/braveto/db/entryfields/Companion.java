/*
 * Enumerates six companion choices and converts them to and from an int id and to a localized
 * label. The id lookup scans the constants and matches on hashCode(), and translate maps a
 * constant to a string resource through the Context it is given.
 */
package com.braveto.db.entryfields;

import android.content.Context;

import com.braveto.R;

public enum Companion {
    ALONE,
    FRIENDS,
    FAMILY,
    COLLEAGUES,
    RELATIVES,
    OTHER;

    /**
     * Returns the first constant, in declaration order, whose hashCode() equals viewId; if none
     * matches, the loop ends and an IllegalArgumentException naming the id is thrown.
     */
    public static Companion getCompanionByViewId(int viewId) {
        for (Companion companion : Companion.values()) {
            if (companion.hashCode() == viewId) {
                return companion;
            }
        }
        throw new IllegalArgumentException("Unknown companion id " + viewId);
    }


    public static String translate(Companion companion, Context context) {
        // A null companion yields an empty string instead of an exception, so an unset field can
        // be shown as blank text.
        if (companion == null)
            return "";

        switch (companion) {
            case ALONE:
                return context.getString(R.string.fd_companion_alone);
            case FRIENDS:
                return context.getString(R.string.fd_companion_friends);
            case RELATIVES:
                return context.getString(R.string.fd_companion_relatives);
            case OTHER:
                return context.getString(R.string.fd_companion_other);
            case COLLEAGUES:
                return context.getString(R.string.fd_companion_colleagues);
            case FAMILY:
                return context.getString(R.string.fd_companion_family);
        }

        throw new IllegalArgumentException("Unknown companion: " + companion);
    }
}
