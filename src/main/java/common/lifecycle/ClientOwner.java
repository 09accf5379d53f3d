/*
 * Wraps one ClientConnection in a final, package-visible field that lifecycle tasks read directly.
 */
package common.lifecycle;

/**
 * Owns one client connection.
 */
final class ClientOwner {
    final ClientConnection connection;

    ClientOwner(ClientConnection connection) {
        this.connection = connection;
    }
}
