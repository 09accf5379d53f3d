/*
 * Carries the broker's reply next to the service binder: the features it offers and optional
 * connection info. The feature array goes first, then the connection info behind a presence int,
 * and CREATOR reads them back in that order.
 */
package app.gmsclient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

/**
 * The broker's answer beside the service binder: the features on offer and the connection info.
 */
public final class GetServiceResponse implements Parcelable {
    public static final Creator<GetServiceResponse> CREATOR = new Creator<GetServiceResponse>() {
        @Override
        public GetServiceResponse createFromParcel(Parcel source) {
            // readParcelable returns null when the presence int is 0, so a response can arrive
            // without connection info.
            return new GetServiceResponse(source.createTypedArray(Feature.CREATOR), ParcelHelper.readParcelable(source, ConnectionInfo.CREATOR));
        }

        @Override
        public GetServiceResponse[] newArray(int size) {
            return new GetServiceResponse[size];
        }
    };
    /**
     * The features the broker reports as available.
     */
    public final Feature[] availableFeatures;
    public final ConnectionInfo connectionInfo;

    public GetServiceResponse(Feature[] availableFeatures, ConnectionInfo connectionInfo) {
        this.availableFeatures = availableFeatures;
        this.connectionInfo = connectionInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, features then connection info, must match CREATOR's read order.
        dest.writeTypedArray(this.availableFeatures, flags);
        ParcelHelper.writeParcelable(dest, this.connectionInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
