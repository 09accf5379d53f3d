/*
 * Carries the outcome of a bind through the client's handler as a PendingTask aimed at the
 * progress callbacks. Success is reported as RESULT_SUCCESS, and anything else goes through
 * PendingTask.fail.
 */
package app.gmsclient;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Message 7, the outcome of a bind: status 0 lets the progress callbacks ask for the service.
 */
final class FailedMessage extends PendingTask<GmsClient.ConnectionProgressCallbacks> {
    private final int status;
    private final Bundle resolution;

    FailedMessage(GmsClient<?> client, int status, Bundle resolution) {
        super(client, client.connectionProgressCallbacks);
        this.status = status;
        this.resolution = resolution;
    }

    @Override
    protected void deliver(GmsClient.ConnectionProgressCallbacks callbacks) {
        if (this.status == 0) {
            callbacks.onReportResult(ConnectionResult.RESULT_SUCCESS);
        } else {
            // A nonzero status is turned into a ConnectionResult, using any pendingIntent in the
            // bundle, and the connection fails with state 1.
            fail(this.client, failure(this.status, this.resolution));
        }
    }
}
