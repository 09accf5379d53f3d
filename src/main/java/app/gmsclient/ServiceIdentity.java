package app.gmsclient;

/**
 * The package and action a client binds to. The third and fourth constructor values are not read.
 */
final class ServiceIdentity {
    private final String packageName;
    private final String action;
    private final boolean dynamicLookup;

    ServiceIdentity(String packageName, String action, boolean unused, int flags, boolean dynamicLookup) {
        this.packageName = packageName;
        this.action = action;
        this.dynamicLookup = dynamicLookup;
    }

    String getPackageName() {
        return this.packageName;
    }

    String getServiceName() {
        return this.action;
    }

    boolean useDynamicLookup() {
        return this.dynamicLookup;
    }
}
