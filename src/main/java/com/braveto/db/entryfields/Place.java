/*
 * Lists seven places, finds one from an int id by matching constant hash codes, and returns its
 * localized label through a Context.
 */
package com.braveto.db.entryfields;

import android.content.Context;

import com.braveto.R;

public enum Place {
    HOME,
    WORK,
    SCHOOL_UNIVERSITY,
    RESTAURANT,
    CLINIC,
    ONTHEGO,
    OTHER;

    /**
     * Walks values() and returns the first constant whose hashCode() equals viewId; if none
     * matches, it throws IllegalArgumentException with the id.
     */
    public static Place getPlaceByViewId(int viewId) {
        for (Place place : Place.values()) {
            if (place.hashCode() == viewId) {
                return place;
            }
        }
        throw new IllegalArgumentException("Unknown place id " + viewId);
    }

    public static String translate(Place place, Context context) {

        // A null place returns an empty string, so an unset field is shown as blank.
        if (place == null)
            return "";

        // The cases are not in declaration order, but they cover all seven constants, so current
        // values never reach the throw below.
        switch (place) {
            case CLINIC:
                return context.getString(R.string.fd_place_clinic);
            case RESTAURANT:
                return context.getString(R.string.fd_place_restaurant);
            case HOME:
                return context.getString(R.string.fd_place_home);
            case SCHOOL_UNIVERSITY:
                return context.getString(R.string.fd_place_school);
            case OTHER:
                return context.getString(R.string.fd_place_other);
            case ONTHEGO:
                return context.getString(R.string.fd_place_onthego);
            case WORK:
                return context.getString(R.string.fd_place_work);
        }

        throw new IllegalArgumentException("Unknown place: " + place);
    }
}
