/*
 * Receives the broker's callbacks and forwards their results to the client with the generation the
 * request was made in, so the client's handler can drop answers from older generations.
 * onServiceData stores the response, then takes the same path as onConnectionDone.
 */
package app.gmsclient;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Hands the broker's answer to the client's handler, tagged with the generation it was asked in.
 */
final class ServiceCallbackWrapper extends GmsCallbacksStub {
    private final GmsClient<?> client;
    private final int generation;

    ServiceCallbackWrapper(GmsClient<?> client, int generation) {
        this.client = client;
        this.generation = generation;
    }

    @Override
    public void onConnectionDone(int statusCode, IBinder binder, Bundle bundle) {
        this.client.sendServiceConnectedMessage(statusCode, binder, bundle, this.generation);
    }

    @Override
    public void onStatus(int statusCode, Bundle bundle) {
        // Only logs, with a stack trace; no message reaches the client.
        Log.w("GmsClient", "received unexpected onStatus callback", new Exception());
    }

    @Override
    public void onServiceData(int statusCode, IBinder binder, GetServiceResponse response) {
        // The response is stored before the message is sent, so it is already in place when the
        // connected message runs. The bundle passed on is null.
        this.client.setConnectionResponse(response);
        this.onConnectionDone(statusCode, binder, null);
    }
}
