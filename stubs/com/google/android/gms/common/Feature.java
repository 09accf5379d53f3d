// Stand-in for the outside class com.google.android.gms.common.Feature, which can't be had here.
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named, versioned capability that a remote service offers or a client asks for.
 */
public final class Feature implements Parcelable {
    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel source) {
            return new Feature(source.readString(), source.readLong());
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };
    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.name + ":" + this.version;
    }
}
