/*
 * Raw Parcelable.Creator that rebuilds a ParcelableRecord from a parcel and makes ParcelableRecord
 * arrays of the requested size.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecordCreator implements Parcelable.Creator
{
    public final Object createFromParcel(final Parcel parcel) {
        return new ParcelableRecord(parcel);
    }

    public final Object[] newArray(final int size) {
        return new ParcelableRecord[size];
    }
}
