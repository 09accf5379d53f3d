/*
 * Robolectric tests for the lifecycle package that cover how ApiCall is built and run, how
 * LifecycleFragments are found, DialogController's package receiver, key equality, turning a
 * Status into an exception and the disconnect tasks. Each test builds its own objects, and only
 * the fragment and broadcast tests need real activities. Broadcasts reach receivers only after the
 * main looper is idled.
 */
package common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.gmsclient.ConnectionSupervisor;
import app.gmsclient.GmsClient;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.dD;
import com.google.android.gms.common.mXsUx;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    @Test
    public void apiCallRunsItsExecutor() throws Exception {
        // Built with features, auto-resolve on and an executor that sets a result; execute with a
        // null client goes straight to that executor.
        ApiCall<dD.NkId, String> call = ApiCall.<dD.NkId, String>builder().setFeatures(new mXsUx()).setAutoResolve(true)
                .setExecutor((client, source) -> source.setResult("done")).build();
        CompletionSource<String> source = new CompletionSource<>();
        call.execute(null, source);
        assertEquals("done", source.getResult());
        assertTrue(call.isAutoResolve());

        // Without setAutoResolve the flag stays false, and getResult rethrows the exception the
        // executor set.
        ApiCall<dD.NkId, String> failing = ApiCall.<dD.NkId, String>builder()
                .setExecutor((client, completion) -> completion.setException(new IllegalStateException("no"))).build();
        CompletionSource<String> failed = new CompletionSource<>();
        failing.execute(null, failed);
        assertThrows(IllegalStateException.class, failed::getResult);
        assertFalse(failing.isAutoResolve());
        // A builder with no executor refuses to build.
        assertEquals("execute parameter required",
                assertThrows(IllegalArgumentException.class, () -> ApiCall.builder().build()).getMessage());
    }

    @Test
    public void lifecycleFragmentFollowsItsSource() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same activity must give the same fragment instance on every lookup.
        assertSame(LifecycleCallback.getFragment(activity), LifecycleCallback.getFragment(activity));
        // A LifecycleCallback built on that fragment reports the activity it came from.
        assertSame(activity, new LifecycleCallback(LifecycleCallback.getFragment(activity)).getActivity());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is in an activity before the
        // lookup.
        other.getFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertSame(other, LifecycleCallback.fragmentFor(new FragmentSource(fragment)).zE());
        // A host that is neither a Fragment nor an Activity is rejected.
        assertThrows(IllegalArgumentException.class, () -> LifecycleCallback.fragmentFor(new FragmentSource("neither")));
    }

    @Test
    public void dialogStaysUntilThePackageArrives() {
        Application app = RuntimeEnvironment.getApplication();
        Dialog dialog = new Dialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // The controller registers its receiver on the application while the dialog is showing.
        DialogController controller = new DialogController(app, dialog);
        // A broadcast about other.app passes the filter but not the package check, so the dialog
        // stays up; idle is what delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "other.app", null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Replacing com.google.android.gms dismisses the dialog, and afterwards the controller's
        // receiver is no longer registered.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.fromParts("package", "com.google.android.gms", null)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == controller.helper));
    }

    @Test
    public void keysMatchOnTheirParts() {
        ApiKey key = new ApiKey();
        mXsUx feature = new mXsUx();
        FeatureKey a = new FeatureKey(key, feature);
        // Keys with the same ApiKey object and the same feature are equal and have equal hash
        // codes; a new ApiKey or a new feature breaks equality, since ApiKey has no equals of its
        // own.
        assertEquals(a, new FeatureKey(key, feature));
        assertEquals(a.hashCode(), new FeatureKey(key, feature).hashCode());
        assertNotEquals(a, new FeatureKey(new ApiKey(), feature));
        assertNotEquals(a, new FeatureKey(key, new mXsUx()));
        // toString follows the Name{field=value, ...} form that ObjectUtils.ToStringHelper builds.
        assertEquals("FeatureKey{key=" + key + ", feature=" + feature + "}", a.toString());
        Object listener = new Object();
        // Two ListenerKeys for the same listener object and name match in a HashSet, which needs
        // both equals and hashCode to agree.
        assertTrue(new HashSet<>(List.of(new ListenerKey<>(listener, "n"))).contains(new ListenerKey<>(listener, "n")));
    }

    @Test
    public void statusBecomesAnException() {
        // The message joins the status code and the status message with a colon, the same text
        // StatusExceptions.fromStatus builds.
        assertEquals("8: broken", new StatusExceptionConverter().toException(new Status(8, "broken")).getMessage());
    }

    @Test
    public void connectionTasksDisconnectAndLog() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        // Null callbacks are enough, since the test never connects this client; disconnect is
        // overridden to log the call.
        GmsClient<IInterface> client = new GmsClient<IInterface>(app, Looper.getMainLooper(), ConnectionSupervisor.getInstance(app),
                GoogleApiAvailabilityLight.getInstance(), 1, null, null, null) {
            @Override
            protected String getServiceAction() {
                return "a";
            }

            @Override
            protected String getServiceClassName() {
                return null;
            }

            @Override
            protected IInterface createServiceInterface(IBinder service) {
                return null;
            }

            @Override
            public void disconnect() {
                seen.add("disconnected");
            }
        };
        // A proxy Logger records each call as the method name plus its first argument; returning
        // null suits warn, which returns void.
        Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[]{Logger.class},
                (proxy, method, args) -> {
                    seen.add(method.getName() + " " + args[0]);
                    return null;
                });
        ClientConnection connection = new ClientConnection(client, logger);
        // CallbackRunnable disconnects without logging, while SignOutDisconnectTask logs a warning
        // that names the client class and then disconnects.
        new CallbackRunnable(connection).run();
        new SignOutDisconnectTask(new ClientOwner(connection)).run();
        assertEquals(List.of("disconnected", "warn " + client.getClass().getName() + " disconnecting because it was signed out.", "disconnected"), seen);
    }
}
