package app.gmsclient;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.ConnectionResult;

/**
 * Runs a client's connection steps. arg1 of every message is the generation it was sent in; a
 * message from an older generation is stale and is not acted on.
 */
final class ClientHandler extends Handler {
    private final GmsClient<?> client;

    ClientHandler(GmsClient<?> client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean task = msg.what == 1 || msg.what == 7;
        if (msg.arg1 != this.client.connectionCounter.get()) {
            if (task) {
                ((PendingTask<?>) msg.obj).unregister();
            }
            return;
        }
        if (task) {
            ((PendingTask<?>) msg.obj).run();
        } else if (msg.what == 3) {
            this.client.connectionProgressCallbacks.onReportResult(new ConnectionResult(msg.arg2, (PendingIntent) msg.obj));
        } else if (msg.what == 4 && this.client.isClassAvailable()) {
            // No service came: try the in-process service before failing.
            this.client.setStateIgnoringService(3, null);
        } else if (msg.what == 4 || msg.what == 5) {
            ConnectionResult result = new ConnectionResult(msg.arg2);
            this.client.setLastConnectionResult(result);
            PendingTask.fail(this.client, result);
        } else if (msg.what == 6) {
            this.client.setStateIgnoringService(5, null);
            this.client.getConnectionCallbacks().onConnectionSuspended(msg.arg2);
        }
    }
}
