/*
 * Carries an optional AttributionSource inside the broker's response. An int marker says whether
 * one follows; if it does, uid, package name and tag come next, and reading rebuilds a new
 * AttributionSource through its Builder.
 */
package app.gmsclient;

import android.content.AttributionSource;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Connection details the broker returns. Its AttributionSource crosses the wire as uid, package
 * name and attribution tag, and is built anew on arrival.
 */
public final class ConnectionInfo implements Parcelable {
    public static final Creator<ConnectionInfo> CREATOR = new Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(Parcel source) {
            // A 0 marker means no source was written, matching the null branch of writeToParcel.
            if (source.readInt() == 0) {
                return new ConnectionInfo(null);
            }
            // The reads must keep the write order of uid, package name, tag; swapping any two
            // would mix up the fields.
            return new ConnectionInfo(new AttributionSource.Builder(source.readInt()).setPackageName(source.readString())
                    .setAttributionTag(source.readString()).build());
        }

        @Override
        public ConnectionInfo[] newArray(int size) {
            return new ConnectionInfo[size];
        }
    };
    private final AttributionSource attributionSource;

    public ConnectionInfo(AttributionSource attributionSource) {
        this.attributionSource = attributionSource;
    }

    public AttributionSource getAttributionSource() {
        return this.attributionSource;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null source writes only the 0 marker and nothing else, so the reader stops after one
        // int.
        if (this.attributionSource == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(1);
        dest.writeInt(this.attributionSource.getUid());
        dest.writeString(this.attributionSource.getPackageName());
        dest.writeString(this.attributionSource.getAttributionTag());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
