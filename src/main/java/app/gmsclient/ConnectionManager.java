/*
 * Shares one bind per ServiceKey among all clients. bindService finds or creates the key's state
 * and registers the connection. It then either hands over a binder that is already connected or
 * starts a bind. unbindService drops a connection and unbinds once none remain. A delayed handler
 * message 1 acts as the bind timeout and forces a disconnect on a state that is still in state 3.
 * The states map doubles as the lock that the per-key states share.
 */
package app.gmsclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Keeps one ServiceConnectionState per ServiceKey, so clients of the same service share a bind.
 * Handler message 1 (obj: the key) is the bind timeout.
 */
final class ConnectionManager extends ConnectionSupervisor implements Handler.Callback {
    /**
     * Keyed by ServiceKey equality, so a key rebuilt from the same four values finds the same
     * state.
     */
    private final HashMap<ServiceKey, ServiceConnectionState> states = new HashMap<>();
    private final Context context;
    private final Handler handler;
    private final ConnectionTracker.ConnectionBinder connectionTracker = new ConnectionTracker.ConnectionBinder();

    ConnectionManager(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper, this);
    }

    /**
     * A state already connected hands the connection its binder at once; an idle one binds.
     */
    @Override
    ConnectionResult bindService(ServiceKey key, ServiceConnection connection, String callingPackage, Executor executor) {
        // All changes to states and their connection sets happen under this one monitor, which
        // getLock also hands out.
        synchronized (this.states) {
            ServiceConnectionState state = this.states.get(key);
            if (state == null) {
                state = new ServiceConnectionState(this, key);
                this.states.put(key, state);
            }
            // The connection is registered before the state is checked, so it also receives the
            // outcome of a bind that is already under way.
            state.addConnection(connection, connection, callingPackage);
            // In state 1 the cached binder is delivered at once, on the caller's thread and under
            // the lock. In state 2 a new bind starts and its result is returned. In any other
            // state the connection waits for the shared callback, and success is returned.
            if (state.getState() == 1) {
                connection.onServiceConnected(state.getComponentName(), state.getService());
            } else if (state.getState() == 2) {
                return state.bind(callingPackage, executor);
            }
            return ConnectionResult.RESULT_SUCCESS;
        }
    }

    /**
     * The service is unbound only when its last connection leaves.
     */
    @Override
    void unbindService(String packageName, String action, int flags, ServiceConnection connection, String callingPackage, boolean dynamicLookup) {
        // The key is rebuilt from its parts and matches the bound state only if all four values
        // are equal.
        ServiceKey key = new ServiceKey(packageName, action, flags, dynamicLookup);
        synchronized (this.states) {
            ServiceConnectionState state = this.states.get(key);
            state.removeConnection(connection, callingPackage);
            // The last connection to leave unbinds, if the state is bound, and removes the key, so
            // a later bind for that key starts fresh.
            if (state.hasNoConnections()) {
                if (state.isBound()) {
                    state.unbind(callingPackage);
                }
                this.states.remove(key);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves other message types to the Handler's own handling.
        if (msg.what != 1) {
            return false;
        }
        ServiceKey key = (ServiceKey) msg.obj;
        synchronized (this.states) {
            ServiceConnectionState state = this.states.get(key);
            // A timeout that arrives after the state has left state 3, or after the key has been
            // removed, does nothing.
            if (state != null && state.getState() == 3) {
                Log.e("ConnectionManager", "Timeout waiting for ServiceConnection callback " + key);
                ComponentName name = state.getComponentName();
                // When no component name has been recorded, one is made from the key's package
                // with the class name "unknown".
                state.onServiceDisconnected((name == null) ? new ComponentName(key.getPackageName(), "unknown") : name);
            }
        }
        return true;
    }

    Context getContext() {
        return this.context;
    }

    /**
     * ServiceConnectionState can synchronize on the same object as this manager.
     */
    Object getLock() {
        return this.states;
    }

    Handler getHandler() {
        return this.handler;
    }

    ConnectionTracker.ConnectionBinder getConnectionTracker() {
        return this.connectionTracker;
    }

    /**
     * A fixed value, the same for every key.
     */
    long getBindTimeout() {
        return 5000L;
    }
}
