// Stand-in for the ForgeRock Android SDK (not served): an error answer of the auth server.
package org.forgerock.android.auth.exception;

public class ApiException extends Exception {
    private final int statusCode;
    private final String error;

    public ApiException(int statusCode, String error, String message) {
        super(message);
        this.statusCode = statusCode;
        this.error = error;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getError() {
        return error;
    }
}
