/*
 * Base for parcelable key/value string pairs. Subclasses either read the pair from a parcel or
 * take it directly, and writeToParcel writes it back in the same order.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parcelable record of two strings, a key and its value.
 */
public abstract class RecordBase implements Parcelable {
    public final String key;
    public final String value;

    protected RecordBase(Parcel parcel) {
        // Key is read before value, the same order writeToParcel writes them; changing one order
        // without the other swaps the two fields.
        this.key = parcel.readString();
        this.value = parcel.readString();
    }

    protected RecordBase(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(key);
        parcel.writeString(value);
    }
}
