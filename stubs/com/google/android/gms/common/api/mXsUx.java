// Stand-in for the outside class com.google.android.gms.common.api.mXsUx (the base of
// ConnectionlessApi), which can't be had here. Nothing calls a member of it.
package com.google.android.gms.common.api;

public class mXsUx {
}
