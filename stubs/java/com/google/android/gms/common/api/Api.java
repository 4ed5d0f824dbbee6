// Stand-in for Google Play services' com.google.android.gms.common.api.Api: Play services is not
// served here. Each stand-in API names the Android system service it works through.
package com.google.android.gms.common.api;

/**
 * An API that a GoogleApiClient connects to.
 */
public final class Api {

    private final String name;
    final String systemService;

    public Api(String name, String systemService) {
        this.name = name;
        this.systemService = systemService;
    }

    public String getName() {
        return name;
    }
}
