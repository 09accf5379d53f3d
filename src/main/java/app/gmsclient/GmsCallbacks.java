package app.gmsclient;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * What the remote broker calls back with once it has handled a service request.
 */
public interface GmsCallbacks extends IInterface {
    void onConnectionDone(int statusCode, IBinder binder, Bundle bundle);

    void onStatus(int statusCode, Bundle bundle);

    void onServiceData(int statusCode, IBinder binder, GetServiceResponse response);
}
