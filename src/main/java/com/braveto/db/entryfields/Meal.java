/*
 * Lists five meal kinds, resolves one from an int id by comparing constant hash codes, and turns
 * one into a localized label through a Context.
 */
package com.braveto.db.entryfields;

import android.content.Context;

import com.braveto.R;

public enum Meal {
    BREAKFAST,
    LUNCH,
    DINNER,
    SNACK,
    DRINK;

    /**
     * Scans values() in declaration order and returns the first constant whose hashCode() matches;
     * any other id throws IllegalArgumentException.
     */
    public static Meal getMealByViewId(int viewId) {
        for (Meal meal : Meal.values()) {
            if (meal.hashCode() == viewId) {
                return meal;
            }
        }
        throw new IllegalArgumentException("Unknown meal id " + viewId);
    }

    public static String translate(Meal meal, Context context) {
        // Null yields "" so that an unset meal is shown as blank text.
        if (meal == null)
            return "";

        switch (meal) {
            case BREAKFAST:
                return context.getString(R.string.fd_meal_breakfast);
            case LUNCH:
                return context.getString(R.string.fd_meal_lunch);
            case DINNER:
                return context.getString(R.string.fd_meal_dinner);
            case SNACK:
                return context.getString(R.string.fd_meal_snack);
            case DRINK:
                return context.getString(R.string.fd_meal_drink);
        }

        throw new IllegalArgumentException("Unknown meal: " + meal);
    }
}
