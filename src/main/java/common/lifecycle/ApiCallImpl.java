/*
 * Passes features, the auto-resolve flag and the feature count up to ApiCall, and forwards every
 * execute to one TaskExecutor taken from the builder.
 */
package common.lifecycle;

/**
 * The ApiCall that Builder.build() makes: it runs the builder's executor.
 */
final class ApiCallImpl<A extends com.google.android.gms.common.api.dD.NkId, ResultT> extends ApiCall<A, ResultT> {
    private final TaskExecutor<A, CompletionSource<ResultT>> executor;

    ApiCallImpl(ApiCall.Builder<A, ResultT> builder, com.google.android.gms.common.mXsUx[] features, boolean autoResolve, int featureCount) {
        super(features, autoResolve, featureCount);
        // The executor is read once at construction, so this call keeps it whatever the builder
        // holds later.
        this.executor = builder.getExecutor();
    }

    @Override
    protected void execute(A client, CompletionSource<ResultT> completionSource) {
        this.executor.accept(client, completionSource);
    }
}
