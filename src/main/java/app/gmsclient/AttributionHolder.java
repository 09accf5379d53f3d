package app.gmsclient;

import android.content.AttributionSource;

public final class AttributionHolder {
    private AttributionHolder() {}

    /**
     * Supplies the AttributionSource whose tag a service request carries.
     */
    public interface AttributionSourceProvider {
        AttributionSource getAttributionSource();
    }
}
