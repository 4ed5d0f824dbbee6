package com.braveto.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Moves users off the legacy "password" preference.
 */
public final class PasswordMigrator {

    /**
     * Removes the legacy "password" preference and records its former
     * presence with the "old_beta_version_password" marker.
     *
     * @return true if a legacy password marker exists (i.e. user had an old password)
     */
    public static boolean migrateLegacyPassword(Activity activity) {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);

        boolean hasLegacyPassword = preferences.contains("password");
        boolean hasMigratedMarker = preferences.contains("old_beta_version_password");

        // The marker stays after migration. Later launches still return true and keep the shorter
        // legacy minimum length.
        if (hasLegacyPassword || hasMigratedMarker) {
            if (hasLegacyPassword) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("password");
                editor.putBoolean("old_beta_version_password", true);
                // commit is synchronous, so the removal is stored before LoginActivity reads its
                // preferences.
                editor.commit();
            }
            return true;
        }

        return false;
    }
}
