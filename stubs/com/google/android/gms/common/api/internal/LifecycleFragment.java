// Stand-in for the outside interface com.google.android.gms.common.api.internal.LifecycleFragment,
// which can't be had here.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public interface LifecycleFragment {
    /**
     * The activity this fragment lives in.
     */
    Activity zE();
}
