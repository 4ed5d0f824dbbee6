// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: Play services
// is not served here.
package com.google.android.gms.common;

/**
 * The outcome of connecting a GoogleApiClient.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
