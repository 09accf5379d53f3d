/*
 * Holds the one process-wide binder of client services. getInstance creates the ConnectionManager
 * lazily under a static lock, and clients reach bindService and unbindService through this type.
 */
package app.gmsclient;

import android.content.Context;
import android.content.ServiceConnection;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.Executor;

/**
 * Binds and unbinds the services of all clients in the process.
 */
public abstract class ConnectionSupervisor {
    private static final Object LOCK = new Object();
    private static ConnectionSupervisor instance;

    /**
     * The first caller's application context and main looper are kept. Later calls return the same
     * instance and ignore their own context.
     */
    public static ConnectionSupervisor getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ConnectionManager(context.getApplicationContext(), context.getMainLooper());
            }
            return instance;
        }
    }

    /**
     * Package-private abstract methods, so only classes in this package can implement or call
     * them.
     */
    abstract ConnectionResult bindService(ServiceKey key, ServiceConnection connection, String callingPackage, Executor executor);

    abstract void unbindService(String packageName, String action, int flags, ServiceConnection connection, String callingPackage, boolean dynamicLookup);
}
