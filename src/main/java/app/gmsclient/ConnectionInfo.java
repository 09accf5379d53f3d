package app.gmsclient;

import android.content.AttributionSource;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Connection details the broker returns; it carries the AttributionSource the broker made.
 */
public final class ConnectionInfo implements Parcelable {
    public static final Creator<ConnectionInfo> CREATOR = new Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(Parcel source) {
            return new ConnectionInfo(ParcelHelper.readParcelable(source, AttributionSource.CREATOR));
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
        ParcelHelper.writeParcelable(dest, this.attributionSource, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
