/*
 * Parcelable creator for SchemeDataSet: it hands the parcel to SchemeDataSet's constructor and
 * makes typed arrays of a given size.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Makes a SchemeDataSet from its parcel.
 */
public final class SchemeDataSetCreator implements Parcelable.Creator<SchemeDataSet> {
    @Override
    public SchemeDataSet createFromParcel(Parcel parcel) {
        return new SchemeDataSet(parcel);
    }

    @Override
    public SchemeDataSet[] newArray(int size) {
        return new SchemeDataSet[size];
    }
}
