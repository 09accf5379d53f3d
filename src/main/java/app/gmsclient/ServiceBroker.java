/*
 * Sends one binder transaction to the remote broker. It writes the interface token, the callback
 * binder and the request with its presence marker, then waits for the reply and rethrows any
 * exception the remote side wrote.
 */
package app.gmsclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of the remote service broker: one call that asks for a service.
 */
public final class ServiceBroker {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.IGmsServiceBroker";
    public static final int GET_SERVICE_TRANSACTION = 46;
    private final IBinder remote;

    ServiceBroker(IBinder remote) {
        this.remote = remote;
    }

    void getService(GmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The receiving side checks this token before dispatching the call code.
            data.writeInterfaceToken(DESCRIPTOR);
            // A null callbacks object is sent as a null binder rather than failing here.
            data.writeStrongBinder((callbacks == null) ? null : callbacks.asBinder());
            ParcelHelper.writeParcelable(data, request, 0);
            // Flag 0 makes the call synchronous, so the reply is filled before readException runs.
            this.remote.transact(GET_SERVICE_TRANSACTION, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
