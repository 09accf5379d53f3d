// Stand-in for the outside class com.google.android.gms.common.api.dD, which can't be had here.
// Its nested NkId is the bound of an API call's client; nothing calls a member of either.
package com.google.android.gms.common.api;

public class dD {
    public interface NkId {
    }
}
