package app.gmsclient;

import android.content.AttributionSource;

/**
 * The process-wide holder of the last AttributionSource a broker answered with.
 */
public final class ConnectionInfoRegistry {
    private static final ConnectionInfoRegistry INSTANCE = new ConnectionInfoRegistry();
    /**
     * Marked volatile so a value set on one thread is seen by readers on other threads without a
     * lock. Each call only sets or reads, so no compound update needs guarding.
     */
    private volatile AttributionSource attributionSource;

    public static ConnectionInfoRegistry getInstance() {
        return INSTANCE;
    }

    public void setAttributionSource(AttributionSource attributionSource) {
        this.attributionSource = attributionSource;
    }

    public AttributionSource getAttributionSource() {
        return this.attributionSource;
    }
}
