/*
 * Decodes incoming binder transactions for the callbacks interface named in the constructor and
 * forwards each one to a callback method. Code 1 reads a status, a binder and a Bundle for
 * onConnectionDone. Code 2 reads a status and a Bundle for onStatus. Code 3 reads a status, a
 * binder and a GetServiceResponse for onServiceData. Any other code returns false.
 */
package app.gmsclient;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public abstract class GmsCallbacksStub extends BinderStub implements GmsCallbacks {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if(code == 1) {
            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
            // Each branch calls enforceEnd after its last read and before it runs the callback.
            ParcelHelper.enforceEnd(data);
            this.onConnectionDone(statusCode, binder, bundle);
        } else if(code == 2) {
            int statusCode = data.readInt();
            Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.enforceEnd(data);
            this.onStatus(statusCode, bundle);
        } else {
            if(code != 3) {
                // An unknown code returns here, before anything is written to the reply.
                return false;
            }

            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            GetServiceResponse response = ParcelHelper.readParcelable(data, GetServiceResponse.CREATOR);
            ParcelHelper.enforceEnd(data);
            this.onServiceData(statusCode, binder, response);
        }

        // This is reached only after a handled callback returns normally. If the callback throws,
        // no reply status is written here.
        reply.writeNoException();
        return true;
    }
}
