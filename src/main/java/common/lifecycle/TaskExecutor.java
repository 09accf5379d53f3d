package common.lifecycle;

/**
 * The body of an ApiCall: runs against the client and completes the source.
 */
public interface TaskExecutor<A, S> {
    void accept(A client, S source);
}
