/*
 * Base class for callbacks that follow an Activity's lifecycle, holding the LifecycleFragment they
 * are attached to. Every lifecycle hook is empty, so subclasses override only the ones they need.
 * getFragment wraps an Activity in a FragmentSource and resolves it through fragmentFor.
 */
package common.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import common.util.Preconditions;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LifecycleCallback {
    protected final LifecycleFragment fragment;

    protected LifecycleCallback(LifecycleFragment lifecycleFragment) { this.fragment = lifecycleFragment; }

    public static LifecycleFragment getFragment(Activity activity) {
        return fragmentFor(new FragmentSource(activity));
    }

    /**
     * The fragment case is checked before the activity case. A source that is neither causes an
     * IllegalArgumentException.
     */
    protected static LifecycleFragment fragmentFor(FragmentSource fragmentSource) {
        if (fragmentSource.isFragment()) {
            return FragmentWrapper.wrap(fragmentSource.getFragment());
        }
        if (fragmentSource.isActivity()) {
            return ActivityFragments.forActivity(fragmentSource.getActivity());
        }
        throw new IllegalArgumentException("Can't get fragment for unexpected activity.");
    }

    /**
     * Fails the not-null check when the fragment returns no activity, rather than returning null.
     */
    public Activity getActivity() {
        Activity activity = this.fragment.zE();
        Preconditions.checkNotNull(activity);
        return activity;
    }

    public void onSaveInstanceState(Bundle bundle) {}

    public void onCreate(Bundle bundle) {}

    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {}

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {}

    public void onDestroy() {}

    public void onResume() {}

    public void onStart() {}

    public void onStop() {}
}
