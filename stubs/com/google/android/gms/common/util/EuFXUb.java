// Stand-in for the outside class com.google.android.gms.common.util.EuFXUb, which can't be had here.
package com.google.android.gms.common.util;

import android.os.Build;
import android.os.StrictMode;

public final class EuFXUb {
    private EuFXUb() {
    }

    /**
     * Loosens the VmPolicy for a bind (on API 31 and up it permits unsafe intent launch) and
     * returns the old policy, for the caller to restore.
     */
    public static StrictMode.VmPolicy IlfHP() {
        StrictMode.VmPolicy oldPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(oldPolicy).permitUnsafeIntentLaunch().build());
        }
        return oldPolicy;
    }
}
