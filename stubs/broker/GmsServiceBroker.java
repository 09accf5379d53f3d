// Stand-in for the service broker of the remote package com.google.android.gms, a server that
// can't be had here. It answers the broker call from the services registered with it.
package broker;

import android.content.AttributionSource;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.gmsclient.ConnectionInfo;
import app.gmsclient.GetServiceRequest;
import app.gmsclient.GetServiceResponse;
import app.gmsclient.ParcelHelper;
import app.gmsclient.ServiceBroker;

import com.google.android.gms.common.Feature;

import java.util.HashMap;
import java.util.Map;

public final class GmsServiceBroker extends Binder {
    private final Map<Integer, IBinder> services = new HashMap<>();
    private final Map<Integer, Feature[]> features = new HashMap<>();
    private volatile GetServiceRequest lastRequest;

    /**
     * Offers a service, with its features, to requests of the given client version.
     */
    public synchronized void register(int clientVersion, IBinder service, Feature... offered) {
        this.services.put(clientVersion, service);
        this.features.put(clientVersion, offered);
    }

    /**
     * The last request the broker read off the wire.
     */
    public GetServiceRequest getLastRequest() {
        return this.lastRequest;
    }

    /**
     * Reads the callbacks and the request, then answers through the callbacks: transaction 3 with
     * the registered service, or transaction 1 with status 16 when nothing is registered.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != ServiceBroker.GET_SERVICE_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(ServiceBroker.DESCRIPTOR);
        IBinder callbacks = data.readStrongBinder();
        GetServiceRequest request = ParcelHelper.readParcelable(data, GetServiceRequest.CREATOR);
        this.lastRequest = request;
        IBinder service;
        Feature[] offered;
        synchronized (this) {
            service = this.services.get(request.clientVersion);
            offered = this.features.get(request.clientVersion);
        }
        Parcel answer = Parcel.obtain();
        Parcel answerReply = Parcel.obtain();
        try {
            answer.writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks");
            if (service == null) {
                answer.writeInt(16);
                answer.writeStrongBinder(null);
                ParcelHelper.writeParcelable(answer, null, 0);
                callbacks.transact(1, answer, answerReply, 0);
            } else {
                ConnectionInfo info = null;
                if (request.supportsAttributionSource) {
                    info = new ConnectionInfo(new AttributionSource.Builder(Binder.getCallingUid())
                            .setPackageName(request.packageName).setAttributionTag(request.attributionTag).build());
                }
                answer.writeInt(0);
                answer.writeStrongBinder(service);
                ParcelHelper.writeParcelable(answer, new GetServiceResponse(offered, info), 0);
                callbacks.transact(3, answer, answerReply, 0);
            }
            answerReply.readException();
        } finally {
            answerReply.recycle();
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
