package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemParcelCreator implements Parcelable.Creator
{
    public final Object createFromParcel(final Parcel parcel) {
        return new ParcelItem(parcel);
    }

    public final Object[] newArray(final int n) {
        return new ParcelItem[n];
    }
}
