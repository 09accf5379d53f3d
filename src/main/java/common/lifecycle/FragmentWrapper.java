package common.lifecycle;

import android.app.Fragment;

import com.google.android.gms.common.api.internal.LifecycleFragment;

final class FragmentWrapper {
    private FragmentWrapper() {}

    /**
     * A LifecycleFragment that lives in the fragment's activity.
     */
    static LifecycleFragment wrap(Fragment fragment) {
        return fragment::getActivity;
    }
}
