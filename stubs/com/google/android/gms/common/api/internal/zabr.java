// Stand-in for the outside class com.google.android.gms.common.api.internal.zabr, which can't be
// had here.
package com.google.android.gms.common.api.internal;

/**
 * A callback fired once its event has come.
 */
public abstract class zabr {
    public abstract void IlfHP();
}
