/*
 * Runs one connect-and-disconnect cycle of a small client under Robolectric and prints what the
 * client reports at each step. The test installs a package under the broker's package name and
 * registers a GmsServiceBroker holding one service binder and one feature. It makes Robolectric's
 * bindService hand out that broker, then builds ExampleClient with a Callbacks instance.
 * Connecting and disconnecting each post work to the main looper, so the test idles the looper
 * after each call before reading the client's state.
 */
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.gmsclient.ConnectionSupervisor;
import app.gmsclient.GmsClient;
import broker.GmsServiceBroker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library's example: a small client connects to its remote service and disconnects. Run with
 * mvn -q test -Dtest=ClientExample; Robolectric is the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientExample {
    /**
     * A minimal client: it names an action to bind and wraps whatever binder comes back without
     * any typed proxy.
     */
    static final class ExampleClient extends GmsClient<IInterface> {
        ExampleClient(Application app, Callbacks callbacks) {
            // The single Callbacks object is passed twice because it implements both the
            // connection callbacks and the failure listener. The number 1 matches the id the test
            // registers in the broker.
            super(app, Looper.getMainLooper(), ConnectionSupervisor.getInstance(app), GoogleApiAvailabilityLight.getInstance(), 1, callbacks, callbacks, null);
        }

        @Override
        protected String getServiceAction() {
            return "com.example.service.START";
        }

        @Override
        protected String getServiceClassName() {
            return null;
        }

        @Override
        protected IInterface createServiceInterface(IBinder service) {
            // IInterface has only asBinder, so this lambda returns the received binder unchanged;
            // the test reads its descriptor through it.
            return () -> service;
        }
    }

    /**
     * Prints each callback so the output shows which path the connection took.
     */
    static final class Callbacks implements GmsClient.ConnectionCallbacks, GmsClient.ConnectionFailedListener {
        @Override
        public void onConnected(Bundle bundle) {
            System.out.println("onConnected");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            System.out.println("onConnectionSuspended " + cause);
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            System.out.println("onConnectionFailed " + result);
        }
    }

    @Test
    public void connectAndDisconnect() throws Exception {
        // The host's part: the remote package is installed, and binding to it yields the broker.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Gives the installed package the version code the library itself declares, so the fake
        // package reports that version.
        gms.setLongVersionCode(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        shadowOf(app.getPackageManager()).installPackage(gms);
        Binder service = new Binder();
        // Only the descriptor is attached; the test prints it to show that the client received
        // this exact binder.
        service.attachInterface(null, "com.example.IExampleService");
        GmsServiceBroker broker = new GmsServiceBroker();
        broker.register(1, service, new Feature("example_feature", 3));
        // Robolectric will answer bindService with this component name and the broker binder,
        // standing in for the real remote package.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Broker"), broker);

        ExampleClient client = new ExampleClient(app, new Callbacks());
        client.checkAndConnect();
        // Runs the messages queued on the main looper, so the bind callback and the client's
        // handler steps complete before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("connected: " + client.isConnected());
        System.out.println("service: " + client.getService().asBinder().getInterfaceDescriptor());
        System.out.println("features: " + Arrays.toString(client.getAvailableFeatures()));
        System.out.println("remote package name: " + client.getRemotePackageName());
        client.disconnect();
        // Disconnect also queues work, so the looper is drained again before the final state is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("connected: " + client.isConnected() + ", connecting: " + client.isConnecting());
    }
}
