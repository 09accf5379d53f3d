/*
 * Turns the broker's answer into either a connected client or a failure. It is created with the
 * client's connection callbacks and, as a PendingTask, is delivered only if it is still current
 * when the handler runs it.
 */
package app.gmsclient;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Message 1, the broker's answer: status 0 with a binder connects the client.
 */
final class ConnectedMessage extends PendingTask<GmsClient.ConnectionCallbacks> {
    private final int status;
    private final IBinder binder;
    private final Bundle bundle;

    ConnectedMessage(GmsClient<?> client, int status, IBinder binder, Bundle bundle) {
        super(client, client.getConnectionCallbacks());
        this.status = status;
        this.binder = binder;
        this.bundle = bundle;
    }

    @Override
    protected void deliver(GmsClient.ConnectionCallbacks callbacks) {
        if (this.status == 0 && this.binder != null) {
            IInterface service = this.client.createServiceInterface(this.binder);
            // onConnected fires only if one of the two setStateIfMatches calls returns true,
            // trying 2→4 first and then 3→4. If the state has already moved, for example after a
            // disconnect, nothing is reported.
            if (this.client.setStateIfMatches(2, 4, service) || this.client.setStateIfMatches(3, 4, service)) {
                callbacks.onConnected(this.bundle);
            }
            return;
        }
        // A nonzero status or a null binder ends in fail(), with any pendingIntent in the bundle
        // used as the resolution.
        fail(this.client, failure(this.status, this.bundle));
    }
}
