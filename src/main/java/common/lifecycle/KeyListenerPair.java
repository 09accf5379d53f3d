/*
 * Holds an ApiKey together with a CompletionSource. Both are set only in the constructor and there
 * are no setters.
 */
package common.lifecycle;

final class KeyListenerPair {
    private ApiKey key;
    private CompletionSource listener;

    KeyListenerPair(ApiKey key, CompletionSource listener) {
        this.key = key;
        this.listener = listener;
    }

    public final ApiKey getKey() {
        return this.key;
    }

    public final CompletionSource getListener() {
        return this.listener;
    }
}
