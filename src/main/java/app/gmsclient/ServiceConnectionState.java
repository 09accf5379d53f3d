/*
 * Keeps one shared binding for a ServiceKey and fans its binder events out to every client
 * ServiceConnection registered on it. bind() builds the intent, binds through the manager's
 * connection tracker and schedules message 1, keyed by the ServiceKey, after the bind timeout.
 * onServiceConnected and onServiceDisconnected run under the manager's lock, cancel that message,
 * cache the binder and component, and forward the event to each registered connection. unbind()
 * cancels the message and resets the fields.
 */
package app.gmsclient;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

final class ServiceConnectionState implements ServiceConnection, ConnectionStateHolder {
    /**
     * Keyed by the caller's connection. Putting a duplicate key replaces its value, and the values
     * receive the forwarded callbacks.
     */
    private final Map<ServiceConnection, ServiceConnection> serviceConnections;
    private final ServiceKey key;
    final ConnectionManager manager;
    private IBinder service;
    private ComponentName componentName;
    private boolean bound;
    /**
     * 2 is the initial and unbound value, 3 means a bind is in progress, and 1 means connected.
     */
    private int state;

    public ServiceConnectionState(ConnectionManager manager, ServiceKey key) {
        this.manager = Objects.requireNonNull(manager);
        this.key = key;
        this.serviceConnections = new HashMap<>();
        this.state = 2;
    }

    public final boolean isBound() {
        return this.bound;
    }

    public final void unbind(String callingPackage) {
        // Removes any pending timeout for this key, so it cannot fire after the unbind.
        this.manager.getHandler().removeMessages(1, this.key);
        this.manager.getConnectionTracker().unbind(this.manager.getContext(), this);
        this.bound = false;
        this.state = 2;
    }

    public final boolean containsConnection(ServiceConnection connection) {
        return this.serviceConnections.containsKey(connection);
    }

    public final IBinder getService() {
        return this.service;
    }

    public final int getState() {
        return this.state;
    }

    public final void removeConnection(ServiceConnection key, String callingPackage) {
        this.serviceConnections.remove(key);
    }

    public final void addConnection(ServiceConnection key, ServiceConnection connection, String callingPackage) {
        this.serviceConnections.put(key, connection);
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        // A dead binding is handled exactly like a disconnect.
        this.onServiceDisconnected(name);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ConnectionManager connectionManager = this.manager;
        synchronized (connectionManager.getLock()) {
            // The connection arrived, so the pending bind timeout for this key is cancelled.
            connectionManager.getHandler().removeMessages(1, this.key);
            this.service = service;
            this.componentName = name;
            for (ServiceConnection connection : this.serviceConnections.values()) {
                connection.onServiceConnected(name, service);
            }

            // The state becomes 1 only after every registered connection has been notified.
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ConnectionManager connectionManager = this.manager;
        synchronized (connectionManager.getLock()) {
            connectionManager.getHandler().removeMessages(1, this.key);
            this.service = null;
            this.componentName = name;
            for (ServiceConnection connection : this.serviceConnections.values()) {
                connection.onServiceDisconnected(name);
            }

            this.state = 2;
        }
    }

    final ConnectionResult bind(String callingPackage, Executor executor) {
        ConnectionManager connectionManager = this.manager;
        Intent intent;
        try {
            intent = BindIntents.create(connectionManager.getContext(), this.key);
        } catch (ServiceException e) {
            // A failed intent build returns the exception's result without changing the state or
            // bound.
            return e.connectionResult;
        }

        this.state = 3;
        // The VM policy returned by this call is restored in the finally block, whether the bind
        // succeeds, fails or throws.
        StrictMode.VmPolicy oldPolicy = com.google.android.gms.common.util.EuFXUb.IlfHP();
        try {
            this.bound = connectionManager.getConnectionTracker().bind(connectionManager.getContext(), callingPackage, intent, this, 4225, executor);
            if (this.bound) {
                Message message = connectionManager.getHandler().obtainMessage(1, this.key);
                // On success, message 1 for this key is posted after getBindTimeout milliseconds,
                // and the state stays 3 until a callback arrives.
                connectionManager.getHandler().sendMessageDelayed(message, connectionManager.getBindTimeout());
                return ConnectionResult.RESULT_SUCCESS;
            }
            this.state = 2;
            try {
                // After a failed bind the tracker is still told to unbind, and any
                // IllegalArgumentException from that is ignored. The result is then a
                // ConnectionResult with code 16.
                connectionManager.getConnectionTracker().unbind(connectionManager.getContext(), this);
            } catch (IllegalArgumentException ex) { }
        } finally {
            StrictMode.setVmPolicy(oldPolicy);
        }

        return new ConnectionResult(16);
    }

    public final boolean hasNoConnections() {
        return this.serviceConnections.isEmpty();
    }
}
