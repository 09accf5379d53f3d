/*
 * Runnable that logs a warning naming the owner's client class, then disconnects that connection.
 * The warning is written before the disconnect.
 */
package common.lifecycle;

import java.util.Objects;

final class SignOutDisconnectTask implements Runnable {
    final ClientOwner owner;

    SignOutDisconnectTask(ClientOwner clientOwner) {
        Objects.requireNonNull(clientOwner);
        this.owner = clientOwner;
    }

    @Override
    public final void run() {
        ClientConnection connection = this.owner.connection;
        String name = connection.getClient().getClass().getName();
        connection.getLogger().warn(name.concat(" disconnecting because it was signed out."));
        connection.disconnect();
    }
}
