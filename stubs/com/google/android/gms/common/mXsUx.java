// Stand-in for the outside class com.google.android.gms.common.mXsUx (the feature type of API
// calls), which can't be had here. Nothing calls a member of it.
package com.google.android.gms.common;

public class mXsUx {
}
