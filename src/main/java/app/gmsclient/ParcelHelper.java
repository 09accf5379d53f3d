/*
 * Keeps the presence-marker layout for nested Parcelables in one place. The writer emits 0 for
 * null, or 1 followed by the value's fields. The reader turns a 0 back into null without calling
 * the creator. enforceEnd checks that a reader consumed the whole parcel.
 */
package app.gmsclient;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wire rule for a Parcelable inside a transaction: int 1 then its fields, or int 0 for null.
 */
public final class ParcelHelper {
    private ParcelHelper() {}

    public static void writeParcelable(Parcel dest, Parcelable value, int flags) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            value.writeToParcel(dest, flags);
        }
    }

    public static <T> T readParcelable(Parcel source, Parcelable.Creator<T> creator) {
        // Any nonzero marker counts as present.
        return (source.readInt() == 0) ? null : creator.createFromParcel(source);
    }

    public static void enforceEnd(Parcel source) {
        // dataAvail counts the bytes left after the current position. Any remainder means the
        // reader and writer disagree on the layout, and an exception is thrown.
        int unread = source.dataAvail();
        if (unread > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + unread);
        }
    }
}
