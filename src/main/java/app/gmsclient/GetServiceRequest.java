/*
 * Describes what a client asks the broker for and crosses the binder as one Parcelable.
 * writeToParcel and CREATOR use one fixed field order: three ints, package name, caller binder,
 * scopes, extras, account, two feature arrays, then a boolean, an int, a boolean and the
 * attribution tag. A nullable account is written with ParcelHelper's presence int. When
 * ServiceBroker sends the request, ParcelHelper adds another presence int in front of the whole
 * request, and readParcelable consumes it before CREATOR runs.
 */
package app.gmsclient;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

/**
 * What a client asks the remote broker for, sent as one Parcelable in the broker transaction.
 */
public final class GetServiceRequest implements Parcelable {
    /**
     * Shared zero-length arrays for callers with no scopes or features. Being empty, they cannot
     * be changed through this reference.
     */
    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final Feature[] EMPTY_FEATURES = new Feature[0];
    /**
     * Each read must follow writeToParcel's order exactly, since parcels carry no field names and
     * a misordered read shifts every later field.
     */
    public static final Creator<GetServiceRequest> CREATOR = new Creator<GetServiceRequest>() {
        @Override
        public GetServiceRequest createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the read order is the constructor's
            // parameter order. The bundle is read with this class's class loader.
            return new GetServiceRequest(source.readInt(), source.readInt(), source.readInt(), source.readString(), source.readStrongBinder(),
                    source.createTypedArray(Scope.CREATOR), source.readBundle(GetServiceRequest.class.getClassLoader()), ParcelHelper.readParcelable(source, Account.CREATOR),
                    source.createTypedArray(Feature.CREATOR), source.createTypedArray(Feature.CREATOR), source.readBoolean(), source.readInt(),
                    source.readBoolean(), source.readString());
        }

        @Override
        public GetServiceRequest[] newArray(int size) {
            return new GetServiceRequest[size];
        }
    };
    /**
     * The three version ints are fixed at construction. The fields after them are public and
     * mutable, so a caller can fill in the request after building it.
     */
    public final int version;
    public final int clientVersion;
    public final int gmsVersion;
    public String packageName;
    /**
     * May be null; a null binder is written and read back as null.
     */
    public IBinder binder;
    public Scope[] scopes;
    public Bundle extras;
    /**
     * Written with a presence int, so a null account survives the round trip.
     */
    public Account account;
    public Feature[] clientRequiredFeatures;
    public Feature[] clientRequestedFeatures;
    // Carried on the wire; nothing here reads them.
    private final boolean flag;
    private final int code;
    public boolean supportsAttributionSource;
    /**
     * Final and sent last, after the supportsAttributionSource flag.
     */
    public final String attributionTag;

    public GetServiceRequest(int version, int clientVersion, int gmsVersion, String packageName, IBinder binder, Scope[] scopes, Bundle extras, Account account,
                             Feature[] clientRequiredFeatures, Feature[] clientRequestedFeatures, boolean flag, int code, boolean supportsAttributionSource, String attributionTag) {
        this.version = version;
        this.clientVersion = clientVersion;
        this.gmsVersion = gmsVersion;
        this.packageName = packageName;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.clientRequiredFeatures = clientRequiredFeatures;
        this.clientRequestedFeatures = clientRequestedFeatures;
        this.flag = flag;
        this.code = code;
        this.supportsAttributionSource = supportsAttributionSource;
        this.attributionTag = attributionTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the wire layout that CREATOR reads back.
        dest.writeInt(this.version);
        dest.writeInt(this.clientVersion);
        dest.writeInt(this.gmsVersion);
        dest.writeString(this.packageName);
        dest.writeStrongBinder(this.binder);
        dest.writeTypedArray(this.scopes, flags);
        dest.writeBundle(this.extras);
        ParcelHelper.writeParcelable(dest, this.account, flags);
        dest.writeTypedArray(this.clientRequiredFeatures, flags);
        dest.writeTypedArray(this.clientRequestedFeatures, flags);
        dest.writeBoolean(this.flag);
        dest.writeInt(this.code);
        dest.writeBoolean(this.supportsAttributionSource);
        dest.writeString(this.attributionTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
