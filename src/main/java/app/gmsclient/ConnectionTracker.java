/*
 * Wraps the Context calls that bind and unbind a service, choosing between the platform's two
 * bindService overloads depending on whether an executor is given.
 */
package app.gmsclient;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

final class ConnectionTracker {
    private ConnectionTracker() {}

    /**
     * Binds and unbinds services on a Context.
     */
    static final class ConnectionBinder {
        /**
         * A null executor uses the classic three-argument bindService. Otherwise the Executor
         * overload runs the connection callbacks on that executor. callerName is not used.
         */
        boolean bind(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor) {
            if (executor == null) {
                return context.bindService(intent, connection, flags);
            }
            return context.bindService(intent, flags, executor, connection);
        }

        void unbind(Context context, ServiceConnection connection) {
            context.unbindService(connection);
        }
    }
}
