/*
 * Public mutable slot for one Runnable, read and written directly.
 */
package common.lifecycle;

public final class RunnableHolder {
    public Runnable callback;
}
