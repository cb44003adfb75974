/*
 * A parcelable value type for one scheme's data, keyed by UUID with an optional MIME type.
 * writeToParcel and the parcel constructor use the same field order: the UUID's two halves, then
 * the MIME type, then the bytes. equals and hashCode compare the bytes by content, so two entries
 * holding equal arrays are equal.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

/**
 * The data of one scheme, under the scheme's UUID, with its MIME type.
 */
public final class SchemeEntry implements Parcelable {
    public static final Parcelable.Creator<SchemeEntry> CREATOR = new Parcelable.Creator<SchemeEntry>() {
        @Override
        public SchemeEntry createFromParcel(Parcel parcel) {
            return new SchemeEntry(parcel);
        }

        @Override
        public SchemeEntry[] newArray(int size) {
            return new SchemeEntry[size];
        }
    };

    public final UUID uuid;
    public final String mimeType;
    public final byte[] data;

    public SchemeEntry(UUID uuid, String mimeType, byte[] data) {
        this.uuid = uuid;
        this.mimeType = mimeType;
        this.data = data;
    }

    SchemeEntry(Parcel parcel) {
        // Java evaluates arguments left to right, so the first long read becomes the most
        // significant half, matching the order writeToParcel writes them.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.mimeType = parcel.readString();
        this.data = parcel.createByteArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SchemeEntry)) {
            return false;
        }
        SchemeEntry other = (SchemeEntry) obj;
        // The bytes are compared by content with Arrays.equals, and mimeType may be null on both
        // sides.
        return uuid.equals(other.uuid) && Compat.areEqual(mimeType, other.mimeType) && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal entries hash alike; a null mimeType adds
        // 0.
        return (uuid.hashCode() * 31 + (mimeType == null ? 0 : mimeType.hashCode())) * 31 + Arrays.hashCode(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(mimeType);
        parcel.writeByteArray(data);
    }
}
