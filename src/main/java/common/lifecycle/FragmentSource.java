package common.lifecycle;

import android.app.Activity;
import android.app.Fragment;

/**
 * The host a LifecycleFragment is wanted for: a Fragment, an Activity, or neither.
 */
public class FragmentSource {
    private final Object host;

    public FragmentSource(Object host) {
        this.host = host;
    }

    public boolean isFragment() {
        return this.host instanceof Fragment;
    }

    public Fragment getFragment() {
        return (Fragment) this.host;
    }

    public boolean isActivity() {
        return this.host instanceof Activity;
    }

    public Activity getActivity() {
        return (Activity) this.host;
    }
}
