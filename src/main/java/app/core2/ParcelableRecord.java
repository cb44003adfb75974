/*
 * Parcelable record that adds only a CREATOR to RecordBase, so it can be rebuilt from a Parcel;
 * both constructors pass straight to the superclass.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends RecordBase
{
    public static final Parcelable.Creator<ParcelableRecord> CREATOR;

    static {
        CREATOR = new ParcelableRecordCreator();
    }

    public ParcelableRecord(final Parcel parcel) {
        super(parcel);
    }

    public ParcelableRecord(final String key, final String value) {
        super(key, value);
    }
}
