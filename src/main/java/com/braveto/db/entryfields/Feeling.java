/*
 * Enumerates eight feelings and maps each to its localized label through translate, which reads a
 * string resource from the caller's Context.
 */
package com.braveto.db.entryfields;

import android.content.Context;

import com.braveto.R;

public enum Feeling {
    ANXIETY,
    JOY,
    ANGER,
    SHAME,
    SADNESS,
    DISGUST,
    PLEASURE,
    GUILT;


    public static String translate(Feeling feeling, Context context) {
        // Null gives an empty label rather than an exception, so an unset feeling is shown as
        // blank.
        if (feeling == null)
            return "";

        switch (feeling) {
            case ANXIETY:
                return context.getString(R.string.fd_thoughts_anxiety);
            case JOY:
                return context.getString(R.string.fd_thoughts_joy);
            case ANGER:
                return context.getString(R.string.fd_thoughts_anger);
            case SHAME:
                return context.getString(R.string.fd_thoughts_shame);
            case SADNESS:
                return context.getString(R.string.fd_thoughts_sadness);
            case DISGUST:
                return context.getString(R.string.fd_thoughts_disgust);
            case PLEASURE:
                return context.getString(R.string.fd_thoughts_pleasure);
            case GUILT:
                return context.getString(R.string.fd_thoughts_guilt);
        }

        // Reached only by a non-null constant without a matching case above; each of the eight
        // current constants returns earlier.
        throw new IllegalArgumentException("Unknown feeling " + feeling);
    }
}
