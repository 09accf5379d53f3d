package common.lifecycle;

/**
 * Where an ApiCall leaves its outcome: a result or an exception.
 */
public class CompletionSource<T> {
    private T result;
    private Exception exception;

    public synchronized void setResult(T result) {
        this.result = result;
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Returns the result, or rethrows the exception the call completed with.
     */
    public synchronized T getResult() throws Exception {
        if (this.exception != null) {
            throw this.exception;
        }
        return this.result;
    }
}
