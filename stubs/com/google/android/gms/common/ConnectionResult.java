// Stand-in for the outside class com.google.android.gms.common.ConnectionResult, which can't be had here.
package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * The outcome of a connection attempt: a status code (0 = success) and an optional resolution.
 */
public final class ConnectionResult {
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0);
    private final int errorCode;
    private final PendingIntent resolution;

    public ConnectionResult(int errorCode) {
        this(errorCode, null);
    }

    public ConnectionResult(int errorCode, PendingIntent resolution) {
        this.errorCode = errorCode;
        this.resolution = resolution;
    }

    public boolean isSuccess() {
        return this.errorCode == 0;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public PendingIntent getResolution() {
        return this.resolution;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + this.errorCode + ", resolution=" + this.resolution + "}";
    }
}
