/*
 * Hands out one LifecycleFragment per Activity from a process-wide WeakHashMap, so repeated calls
 * for the same activity get the same instance while a finished activity can still be collected.
 */
package common.lifecycle;

import android.app.Activity;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One LifecycleFragment per activity, kept weakly so that a finished activity can go.
 */
final class ActivityFragments {
    private static final Map<Activity, LifecycleFragment> FRAGMENTS = new WeakHashMap<>();

    private ActivityFragments() {}

    static LifecycleFragment forActivity(Activity activity) {
        // The lock guards the WeakHashMap, which is not thread-safe, and makes the get-then-put
        // step atomic.
        synchronized (FRAGMENTS) {
            LifecycleFragment fragment = FRAGMENTS.get(activity);
            if (fragment == null) {
                WeakReference<Activity> reference = new WeakReference<>(activity);
                // The value holds the activity only weakly, because a value that referenced its
                // key strongly would keep the WeakHashMap entry alive for good.
                fragment = reference::get;
                FRAGMENTS.put(activity, fragment);
            }
            return fragment;
        }
    }
}
