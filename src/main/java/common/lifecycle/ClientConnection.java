package common.lifecycle;

import app.gmsclient.GmsClient;

import org.slf4j.Logger;

/**
 * A client's connection as seen from the lifecycle parts, with the logger they report through.
 */
final class ClientConnection {
    private final GmsClient<?> client;
    private final Logger logger;

    ClientConnection(GmsClient<?> client, Logger logger) {
        this.client = client;
        this.logger = logger;
    }

    void disconnect() {
        this.client.disconnect();
    }

    Logger getLogger() {
        return this.logger;
    }

    GmsClient<?> getClient() {
        return this.client;
    }
}
