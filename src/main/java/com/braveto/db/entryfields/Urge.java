/*
 * Enumerates eight urges and maps each to a localized label; translate reads the string resource
 * through the given Context.
 */
package com.braveto.db.entryfields;

import android.content.Context;

import com.braveto.R;

public enum Urge {
    PURGE,
    LAXATIVES,
    SELFHARM,
    DEHYDRATION,
    EXCESSIVEDRINKING,
    EXCESSIVESPORT,
    BINGE,
    SLIMMINGAGENT;

public static String translate(Urge urge, Context context) {
        // Null maps to an empty string instead of an exception, so an entry without an urge is
        // shown as blank.
        if (urge == null)
            return "";

        switch (urge) {
            case PURGE:
                return context.getString(R.string.fd_urge_purge);
            case LAXATIVES:
                return context.getString(R.string.fd_urge_laxatives);
            case SELFHARM:
                return context.getString(R.string.fd_urge_self_harm);
            case DEHYDRATION:
                return context.getString(R.string.fd_urge_dehydration);
            case EXCESSIVEDRINKING:
                return context.getString(R.string.fd_urge_excessive_drinking);
            case EXCESSIVESPORT:
                return context.getString(R.string.fd_urge_excessive_sport);
            case BINGE:
                return context.getString(R.string.fd_urge_binge);
            case SLIMMINGAGENT:
                return context.getString(R.string.fd_urge_slimming_agent);
        }

        // Reached only by a non-null constant without a case above; each of the eight current
        // constants returns earlier.
        throw new IllegalArgumentException("Unknown urge " + urge);
    }

}
