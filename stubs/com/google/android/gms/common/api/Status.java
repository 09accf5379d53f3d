// Stand-in for the outside class com.google.android.gms.common.api.Status, which can't be had here.
package com.google.android.gms.common.api;

/**
 * The status code and message of a finished call.
 */
public final class Status {
    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }
}
