// Stand-in for Google Play services' com.google.android.gms.maps.MapsInitializer: Play services is
// not served here. The stand-in maps load nothing, so initialising always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Prepares the maps API before its factories are used.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * @return ConnectionResult.SUCCESS
     */
    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
