/*
 * Robolectric tests that drive GmsClient through ConnectionManager against an in-process
 * GmsServiceBroker, which Robolectric returns from every bindService call. TestClient's connection
 * and failure listeners append strings to events, and most tests assert the exact sequence, so the
 * order of connects inside a test matters. Main-looper work runs only when a test calls idle, so
 * assertions made before an idle see only what happened synchronously. The last test feeds
 * hand-built parcels to GmsCallbacksStub to check which transaction codes it dispatches.
 */
package app.gmsclient;

import android.accounts.Account;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import broker.GmsServiceBroker;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Scope;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GmsClientTest {
    private static final String ACTION = "test.service.START";
    /**
     * Shared log of TestClient callbacks; it is not cleared between connects in one test, so later
     * entries append to earlier ones.
     */
    private final List<String> events = new ArrayList<>();
    private final Binder service = new Binder();
    /**
     * Serves requests with client version 7 once setUp registers it; requests for any other
     * version get status 16.
     */
    private final GmsServiceBroker broker = new GmsServiceBroker();
    private Application app;
    private ConnectionManager manager;
    /**
     * Resolution from the latest failure, compared with the PendingIntent sent in
     * bindAndBrokerFailuresReachTheListener.
     */
    private PendingIntent lastResolution;

    private class TestClient extends GmsClient<IInterface> {
        String localAction;
        boolean attribution;

        TestClient(ConnectionSupervisor supervisor) {
            // The 7 matches the version registered with the broker in setUp; the broker answers
            // only versions it has registered.
            super(app, Looper.getMainLooper(), supervisor, GoogleApiAvailabilityLight.getInstance(), 7, new ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    events.add("connected");
                }

                @Override
                public void onConnectionSuspended(int cause) {
                    events.add("suspended " + cause);
                }
            }, result -> {
                events.add("failed " + result.getErrorCode());
                lastResolution = result.getResolution();
            }, null);
        }

        @Override
        protected String getServiceAction() {
            return ACTION;
        }

        @Override
        protected String getServiceClassName() {
            return "java.lang.Object";
        }

        @Override
        protected String getLocalServiceAction() {
            // Null unless a test sets it; bindAndBrokerFailuresReachTheListener sets it to check
            // that the local action becomes the service name.
            return this.localAction;
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            // IInterface has only asBinder, so a lambda that wraps the raw binder lets tests
            // compare it to service with assertSame.
            return () -> binder;
        }

        @Override
        protected Set<Scope> getRequiredScopes() {
            // This single scope shows up in the broker's request as [scope.read].
            return Set.of(new Scope("scope.read"));
        }

        @Override
        public boolean supportsAttributionSource() {
            // When true, the broker builds a ConnectionInfo with an AttributionSource; when false,
            // it sends none.
            return this.attribution;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // As on a device, unbinding does not call the connection's onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // An enabled package at the current version code lets the availability check pass;
        // availabilityFailuresReachTheListener replaces it to make that check fail.
        installGms(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE, true);
        // Binds through the Robolectric application; bindThatNeverAnswersTimesOut swaps in a
        // manager whose context never answers.
        manager = new ConnectionManager(app, Looper.getMainLooper());
        broker.register(7, service, new Feature("feature_a", 2));
        // From here on, every bindService connects to the broker under this component name until a
        // test changes the mapping.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Broker"), broker);
    }

    private void installGms(long versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        info.setLongVersionCode(versionCode);
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private TestClient connect() {
        TestClient client = new TestClient(manager);
        // Connecting finishes only after main-looper work runs, so idle follows before the client
        // is returned.
        client.checkAndConnect();
        idle();
        return client;
    }

    private static void idle() {
        // Runs every task that is due on the main looper, including callbacks the client posted,
        // but does not move the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsThroughTheBroker() {
        TestClient client = new TestClient(manager);
        // With attribution on, the tag travels in the request and comes back in the broker's
        // ConnectionInfo.
        client.attribution = true;
        client.setAttributionTag("tag1");
        client.checkAndConnect();
        idle();
        assertTrue(client.isConnected());
        assertSame(service, client.getService().asBinder());
        assertEquals(List.of("connected"), events);
        // The features the broker registered for version 7 come back as the client's available
        // features.
        assertEquals("[feature_a:2]", Arrays.toString(client.getAvailableFeatures()));
        assertEquals("com.google.android.gms", client.getRemotePackageName());
        // The attribution source the broker built reaches the ConnectionInfoRegistry singleton
        // with the app's package and the tag.
        assertEquals(app.getPackageName(), ConnectionInfoRegistry.getInstance().getAttributionSource().getPackageName());
        assertEquals("tag1", ConnectionInfoRegistry.getInstance().getAttributionSource().getAttributionTag());
        // getLastRequest shows what the client put on the wire: its package, the scope from
        // getRequiredScopes and the tag.
        GetServiceRequest request = broker.getLastRequest();
        assertEquals(app.getPackageName(), request.packageName);
        assertEquals("[scope.read]", Arrays.toString(request.scopes));
        assertEquals("tag1", request.attributionTag);
    }

    @Test
    public void requestCrossesTheWireWhole() throws Exception {
        // Client version 9 has nothing registered, so the broker answers on transaction 1 with 16,
        // while every field of the request must still arrive intact.
        GetServiceRequest request = new GetServiceRequest(6, 9, 1, "pkg", null, new Scope[]{new Scope("s1"), new Scope("s2")}, new Bundle(),
                new Account("a", "b"), GetServiceRequest.EMPTY_FEATURES, new Feature[]{new Feature("f", 1)}, true, 0, true, "tag");
        List<Integer> answers = new ArrayList<>();
        // ServiceBroker wraps the broker binder directly, so there is no bind and no looper idle,
        // and the answer is recorded before getService returns.
        new ServiceBroker(broker).getService(new GmsCallbacksStub() {
            @Override
            public void onConnectionDone(int statusCode, IBinder binder, Bundle bundle) {
                answers.add(statusCode);
            }

            @Override
            public void onStatus(int statusCode, Bundle bundle) {}

            @Override
            public void onServiceData(int statusCode, IBinder binder, GetServiceResponse response) {}
        }, request);
        GetServiceRequest seen = broker.getLastRequest();
        assertEquals("pkg/9/[s1, s2]/a/[f:1]/true/tag", seen.packageName + "/" + seen.clientVersion + "/" + Arrays.toString(seen.scopes) + "/"
                + seen.account.name + "/" + Arrays.toString(seen.clientRequestedFeatures) + "/" + seen.supportsAttributionSource + "/" + seen.attributionTag);
        // The callbacks saw only onConnectionDone, with status 16.
        assertEquals(List.of(16), answers);
    }

    @Test
    public void availabilityFailuresReachTheListener() {
        // Each connect fails at the availability check before any bind: the package is missing,
        // then installed but disabled, then enabled at version 1, which gives codes 1, 3 and 2 in
        // that order.
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        connect();
        installGms(1, false);
        connect();
        installGms(1, true);
        TestClient client = connect();
        assertEquals(List.of("failed 1", "failed 3", "failed 2"), events);
        // A failed availability check does not leave the client in the connecting state.
        assertFalse(client.isConnecting());
    }

    @Test
    public void bindAndBrokerFailuresReachTheListener() {
        // With a null component and binder mapped, the bind gives the client no broker, and it
        // reports 16.
        shadowOf(app).setComponentNameAndServiceForBindService(null, null);
        connect();
        // A client with a local action also reports 16 here, and its connection config must name
        // the local action rather than ACTION.
        TestClient local = new TestClient(manager);
        local.localAction = "test.local.START";
        local.checkAndConnect();
        idle();
        assertEquals("test.local.START", local.connectionConfig.getServiceName());
        // A fresh broker with nothing registered answers 16 for version 7.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Broker"), new GmsServiceBroker());
        connect();
        // A broker whose transactions throw makes the client report 8 instead.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Broker"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                throw new IllegalStateException("broker failed");
            }
        });
        connect();
        // bindService for ACTION now returns false, which is also reported as 16.
        shadowOf(app).declareActionUnbindable(ACTION);
        TestClient client = connect();
        // One failure per connect, in order: null bind, local client, empty broker, throwing
        // broker, unbindable action.
        assertEquals(List.of("failed 16", "failed 16", "failed 16", "failed 8", "failed 16"), events);
        assertFalse(client.isConnected() || client.isConnecting());

        Bundle resolution = new Bundle();
        PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
        resolution.putParcelable("pendingIntent", intent);
        // Feeds a code 4 answer to the client through ServiceCallbackWrapper, as a broker would,
        // with the client's current connectionCounter value and a PendingIntent stored under
        // pendingIntent in the bundle.
        new ServiceCallbackWrapper(client, client.connectionCounter.get()).onConnectionDone(4, null, resolution);
        idle();
        // Index 5 is the entry after the five failures above, and the listener received the same
        // PendingIntent as its resolution.
        assertEquals("failed 4", events.get(5));
        assertSame(intent, lastResolution);
    }

    @Test
    public void disconnectUnbindsAndDropsQueuedWork() {
        TestClient client = connect();
        client.disconnect();
        // Unbinding happens inside disconnect itself, before any looper work runs.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        idle();
        events.clear();
        client.checkAndConnect();
        // After a single looper task the client holds exactly one pending task.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, client.getPendingTasks().size());
        client.notifyConnectionSuspended(1);
        client.setAccountName("other");
        // After the suspension and the account change no tasks remain pending, and idling
        // afterwards delivers no callback and leaves the client neither connected nor connecting.
        assertTrue(client.getPendingTasks().isEmpty());
        idle();
        assertEquals(List.of(), events);
        assertFalse(client.isConnected() || client.isConnecting());
    }

    @Test
    public void serviceDisconnectSuspendsTheClient() {
        TestClient client = connect();
        // Drops the bound service the way the system would: the client reports suspension with
        // cause 1, and getService throws DeadObjectException.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(new ComponentName("com.google.android.gms", "Broker"));
        idle();
        assertThrows(DeadObjectException.class, client::getService);
        // An explicit suspension passes its cause straight to onConnectionSuspended.
        client.notifyConnectionSuspended(3);
        idle();
        assertEquals(List.of("connected", "suspended 1", "suspended 3"), events);
    }

    @Test
    public void clientsOfOneServiceShareOneBind() {
        TestClient first = connect();
        // Both clients ask for the same action through the same manager, and only one bind is
        // made.
        TestClient second = connect();
        assertTrue(first.isConnected() && second.isConnected());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // The bind outlives the first disconnect and is released only when the last client
        // disconnects.
        first.disconnect();
        assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
        second.disconnect();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void bindThatNeverAnswersTimesOut() {
        // Replaced before connect, since TestClient takes the manager at construction; this
        // context reports success but never calls the connection back.
        manager = new ConnectionManager(new ContextWrapper(app) {
            @Override
            public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
                return true;
            }
        }, Looper.getMainLooper());
        connect();
        // Nothing reaches the listeners before the timeout.
        assertEquals(List.of(), events);
        // idleFor advances the looper clock by the manager's bind timeout, which fires the timeout
        // and reports suspension with cause 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.getBindTimeout()));
        assertEquals(List.of("suspended 1"), events);
    }

    @Test
    public void callbacksStubDispatchesEachCode() throws Exception {
        GmsCallbacksStub stub = new GmsCallbacksStub() {
            @Override
            public void onConnectionDone(int statusCode, IBinder binder, Bundle bundle) {
                events.add("done " + statusCode + " " + (binder == service) + " " + bundle.getString("k"));
            }

            @Override
            public void onStatus(int statusCode, Bundle bundle) {
                events.add("status " + statusCode + " " + bundle);
            }

            @Override
            public void onServiceData(int statusCode, IBinder binder, GetServiceResponse response) {
                events.add("data " + statusCode + " " + (binder == service) + " " + Arrays.toString(response.availableFeatures));
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // Code 1 carries status 0, the service binder and a bundle; the non-empty reply shows that
        // GmsCallbacksStub writes an answer.
        assertTrue(call(stub, 1, data -> {
            data.writeInt(0);
            data.writeStrongBinder(service);
            ParcelHelper.writeParcelable(data, bundle, 0);
        }).dataSize() > 0);
        // Code 2 carries status 5 and an int 0, which reads back as a null bundle, hence the
        // logged status 5 null.
        call(stub, 2, data -> {
            data.writeInt(5);
            data.writeInt(0);
        });
        // Code 3 carries status 0, the binder and a GetServiceResponse whose features come back as
        // [x:1].
        call(stub, 3, data -> {
            data.writeInt(0);
            data.writeStrongBinder(service);
            ParcelHelper.writeParcelable(data, new GetServiceResponse(new Feature[]{new Feature("x", 1)}, null), 0);
        });
        // The same code 2 call with a trailing int 99 is rejected: the reply carries a
        // BadParcelableException, and onStatus is not called.
        Parcel rejected = call(stub, 2, data -> {
            data.writeInt(5);
            data.writeInt(0);
            data.writeInt(99);
        });
        assertThrows(BadParcelableException.class, rejected::readException);
        // Code 9 is not handled, so transact returns false and the reply stays empty.
        assertEquals(0, call(stub, 9, data -> data.writeInt(0)).dataSize());
        assertEquals(List.of("done 0 true v", "status 5 null", "data 0 true [x:1]"), events);
    }

    private static Parcel call(GmsCallbacksStub stub, int code, Consumer<Parcel> body) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // Every call starts with the IGmsCallbacks interface token, the same token the broker
        // writes in its answers.
        data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks");
        body.accept(data);
        // Only codes 1 to 3 are dispatched, and transact returns true for exactly those.
        assertEquals(code <= 3, stub.transact(code, data, reply, 0));
        return reply;
    }
}
