package app.gmsclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * One client's end of a bind, tagged with the generation it was made in.
 */
final class ClientServiceConnection implements ServiceConnection {
    private final GmsClient<?> client;
    private final int generation;

    ClientServiceConnection(GmsClient<?> client, int generation) {
        this.client = client;
        this.generation = generation;
    }

    /**
     * A null binder means no service came; otherwise the broker is set and message 7 reports the
     * bind's outcome.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder == null) {
            this.client.handleRetry(16);
            return;
        }
        synchronized (this.client.getBrokerLock()) {
            this.client.setServiceBroker(new ServiceBroker(binder));
        }
        this.client.sendErrorMessage(0, null, this.generation);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (this.client.getBrokerLock()) {
            this.client.setServiceBroker(null);
        }
        this.client.handler.sendMessage(this.client.handler.obtainMessage(6, this.generation, 1));
    }
}
