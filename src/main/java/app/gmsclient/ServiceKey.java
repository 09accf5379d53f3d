/*
 * Identifies one shared binding by package, action, flags and the dynamic-lookup choice. Equal
 * keys make ConnectionManager reuse the same state, and equals and hashCode cover the same four
 * fields.
 */
package app.gmsclient;

import java.util.Objects;

/**
 * Identifies one shared binding: clients with equal keys share one bind.
 */
final class ServiceKey {
    private final String packageName;
    private final String action;
    private final int flags;
    private final boolean dynamicLookup;

    ServiceKey(String packageName, String action, int flags, boolean dynamicLookup) {
        this.packageName = packageName;
        this.action = action;
        this.flags = flags;
        this.dynamicLookup = dynamicLookup;
    }

    String getPackageName() {
        return this.packageName;
    }

    String getAction() {
        return this.action;
    }

    boolean useDynamicLookup() {
        return this.dynamicLookup;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ServiceKey)) {
            return false;
        }
        ServiceKey other = (ServiceKey) obj;
        // Objects.equals lets a null package or action match another null.
        return Objects.equals(this.packageName, other.packageName) && Objects.equals(this.action, other.action)
                && this.flags == other.flags && this.dynamicLookup == other.dynamicLookup;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal keys land in the same HashMap bucket.
        return Objects.hash(this.packageName, this.action, this.flags, this.dynamicLookup);
    }

    @Override
    public String toString() {
        // Shows only package and action, so two keys differing in flags or lookup print alike.
        return this.packageName + "/" + this.action;
    }
}
