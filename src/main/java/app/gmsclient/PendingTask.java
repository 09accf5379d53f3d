package app.gmsclient;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * A result on its way to a listener through the client's handler. It sits in the client's
 * pending list until run; a disconnect drops its listener so that nothing is delivered.
 */
abstract class PendingTask<L> {
    final GmsClient<?> client;
    private L listener;

    PendingTask(GmsClient<?> client, L listener) {
        this.client = client;
        this.listener = listener;
        synchronized (client.getPendingTasks()) {
            client.getPendingTasks().add(this);
        }
    }

    protected abstract void deliver(L listener);

    final void run() {
        L target;
        synchronized (this) {
            target = this.listener;
        }
        if (target != null) {
            this.deliver(target);
        }
        this.unregister();
    }

    final void removeListener() {
        synchronized (this) {
            this.listener = null;
        }
    }

    /**
     * Leaves the client's pending list without delivering.
     */
    final void unregister() {
        this.removeListener();
        synchronized (this.client.getPendingTasks()) {
            this.client.getPendingTasks().remove(this);
        }
    }

    /**
     * A failed connection: state 1, then the result is recorded and reported.
     */
    static void fail(GmsClient<?> client, ConnectionResult result) {
        client.setStateIgnoringService(1, null);
        client.recordConnectionFailure(result);
        client.connectionProgressCallbacks.onReportResult(result);
    }

    static ConnectionResult failure(int status, Bundle resolution) {
        return new ConnectionResult(status, (resolution == null) ? null : (PendingIntent) resolution.getParcelable("pendingIntent"));
    }
}
