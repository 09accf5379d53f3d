/*
 * Describes one API call against a client of type A, whose result is delivered through a
 * CompletionSource passed to the subclass's execute. Builder gathers the features, the
 * auto-resolve flag and a required TaskExecutor, then build hands all of them to ApiCallImpl.
 * Auto-resolve only survives when a features array was supplied. featureCount starts at 0 in the
 * builder, which has no setter for it.
 */
package common.lifecycle;

import common.util.Preconditions;

public abstract class ApiCall<A extends com.google.android.gms.common.api.dD.NkId, ResultT> {
    private final boolean autoResolve;
    private final com.google.android.gms.common.mXsUx[] features;
    private final int featureCount;

    protected abstract void execute(A client, CompletionSource<ResultT> completionSource);

    /**
     * A null features array forces autoResolve to false whatever is passed. For example, a builder
     * whose setFeatures was never called passes null and true, so isAutoResolve returns false.
     */
    protected ApiCall(com.google.android.gms.common.mXsUx[] features, boolean autoResolve, int featureCount) {
        this.features = features;
        this.autoResolve = features != null && autoResolve;
        this.featureCount = featureCount;
    }

    public static <A extends com.google.android.gms.common.api.dD.NkId, ResultT> Builder<A, ResultT> builder() {
        return new Builder<>();
    }

    public boolean isAutoResolve() {
        return this.autoResolve;
    }

    public final com.google.android.gms.common.mXsUx[] getFeatures() {
        return this.features;
    }

    public final int getFeatureCount() {
        return this.featureCount;
    }

    public static class Builder<A extends com.google.android.gms.common.api.dD.NkId, ResultT> {
        /**
         * Defaults to true, so a built call auto-resolves unless it is turned off or no features
         * are set.
         */
        private boolean autoResolve = true;
        private TaskExecutor executor;
        private com.google.android.gms.common.mXsUx[] features;
        private int featureCount = 0;

        Builder() {}

        /**
         * Calling this with no arguments stores an empty array rather than null, which keeps
         * autoResolve as set.
         */
        public Builder<A, ResultT> setFeatures(com.google.android.gms.common.mXsUx... features) {
            this.features = features;
            return this;
        }

        public Builder<A, ResultT> setAutoResolve(boolean autoResolve) {
            this.autoResolve = autoResolve;
            return this;
        }

        public Builder<A, ResultT> setExecutor(TaskExecutor<A, CompletionSource<ResultT>> taskExecutor) {
            this.executor = taskExecutor;
            return this;
        }

        final TaskExecutor getExecutor() {
            return this.executor;
        }

        /**
         * The executor must be set first, or the argument check fails before anything is built.
         * The builder itself is passed on together with its field values.
         */
        public ApiCall<A, ResultT> build() {
            Preconditions.checkArgument(this.executor != null, "execute parameter required");
            return new ApiCallImpl(this, this.features, this.autoResolve, this.featureCount);
        }
    }
}
