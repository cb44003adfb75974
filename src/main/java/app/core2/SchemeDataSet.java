/*
 * Parcelable set of SchemeEntry objects with an optional scheme type. The varargs constructor
 * sorts the entries by UUID using the class itself as the Comparator. Equality and a lazily cached
 * hash both combine the scheme type with the entry array in its stored order. withSchemeType
 * returns a new set that shares this set's array.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

public final class SchemeDataSet implements Comparator, Parcelable
{
    public final String schemeType;
    public final SchemeEntry[] schemeDatas;
    /**
     * Zero means the hash is not computed yet, so a set whose hash works out to 0 recomputes it on
     * each call.
     */
    public int cachedHash;
    public final int schemeCount;
    public static final Parcelable.Creator<SchemeDataSet> CREATOR;

    static {
        CREATOR = new SchemeDataSetCreator();
    }

    public SchemeDataSet(final Parcel parcel)
    {
        this.schemeType = parcel.readString();



        // The array keeps the order in which it was written and is not re-sorted here, unlike in
        // the varargs constructor.
        this.schemeDatas = parcel.createTypedArray(SchemeEntry.CREATOR);
        this.schemeCount = this.schemeDatas.length;
    }

    public final SchemeDataSet withSchemeType(final String schemeType) {
        if (Compat.areEqual(this.schemeType, schemeType)) {
            return this;
        }
        // cloneEntries is false, so the new set shares this array; re-sorting an already sorted
        // array in place leaves the order unchanged.
        return new SchemeDataSet(schemeType, false, this.schemeDatas);
    }

    /**
     * Used by the constructor's Arrays.sort; it compares the entries' UUIDs.
     */
    public final int compare(final Object left, final Object right) {
        final SchemeEntry first = (SchemeEntry)left;
        final SchemeEntry second = (SchemeEntry)right;
        final UUID defaultId = SchemeIds.DEFAULT_ID;
        // A left entry with the default id compares greater, unless both carry it
        if (!defaultId.equals(first.uuid)) {
            return first.uuid.compareTo(second.uuid);
        }
        if (defaultId.equals(second.uuid)) {
            return 0;
        }
        return 1;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (obj != null)
            if (SchemeDataSet.class == obj.getClass())
            {
                final SchemeDataSet other = (SchemeDataSet)obj;
                // Arrays.equals compares position by position, so two sets holding the same
                // entries are equal only if their arrays share one order.
                if (Compat.areEqual(this.schemeType, other.schemeType) && Arrays.equals(this.schemeDatas, other.schemeDatas)) {
                    return true;
                }
            }

        return false;
    }

    public final int hashCode() {
        int cachedHash;
        if ((cachedHash = this.cachedHash) == 0)
        {
            final String schemeType;
            if ((schemeType = this.schemeType) == null)
            {
                cachedHash = 0;
            }
            else
            {
                cachedHash = schemeType.hashCode();
            }
            // Example: a null type and entries whose array hash is 7 give 0 * 31 + 7 = 7, which is
            // then cached.
            cachedHash= cachedHash * 31 + Arrays.hashCode(schemeDatas);
            this.cachedHash = cachedHash;
        }
        return cachedHash;
    }

    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.schemeType);
        parcel.writeTypedArray(this.schemeDatas, 0);
    }

    public SchemeDataSet(final String schemeType, final boolean cloneEntries, final SchemeEntry... entries)
    {
        this.schemeType = schemeType;
        SchemeEntry[] schemeDatas;
        if (cloneEntries) {
            // Cloning keeps the caller's array untouched by the sort below; without it, the
            // caller's array is sorted in place and shared with this set.
            schemeDatas = entries.clone();
        }
        else {
            schemeDatas = entries;
        }
        this.schemeDatas = schemeDatas;
        this.schemeCount = this.schemeDatas.length;
        Arrays.sort(this.schemeDatas, this);
    }
}
