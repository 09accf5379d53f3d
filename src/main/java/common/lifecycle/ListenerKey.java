/*
 * Key for a listener that pairs it with a name. Two keys match only when they hold the very same
 * listener object and equal names.
 */
package common.lifecycle;

public final class ListenerKey<L> {
    private Object listener;
    private String name;

    ListenerKey(L listener, String name) {
        this.listener = listener;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListenerKey)) {
            return false;
        }
        ListenerKey listenerKey = (ListenerKey) obj;
        // listeners are compared by identity, not by equals()
        return this.listener == listenerKey.listener && this.name.equals(listenerKey.name);
    }

    /**
     * identityHashCode matches equals' reference comparison. For example, two distinct but equal
     * listeners with the name "a" give different keys.
     */
    @Override
    public int hashCode() {
        return (System.identityHashCode(this.listener) * 31) + this.name.hashCode();
    }
}
