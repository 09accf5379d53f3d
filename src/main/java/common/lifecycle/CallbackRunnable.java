/*
 * Runnable that disconnects one ClientConnection when it runs. A null connection is rejected when
 * the runnable is created.
 */
package common.lifecycle;

import java.util.Objects;

final class CallbackRunnable implements Runnable {
    final ClientConnection connection;

    CallbackRunnable(ClientConnection clientConnection) {
        Objects.requireNonNull(clientConnection);
        this.connection = clientConnection;
    }

    @Override
    public final void run() {
        this.connection.disconnect();
    }
}
