/*
 * Describes int arrays to a pool: the pool tag, an array's length, allocation by size, and four
 * bytes per element.
 */
package util.pool;

public final class IntegerArrayAdapter implements ArrayAdapterInterface<int[]> {

    public final String getTag() {
        return "IntegerArrayPool";
    }

    public final int getLength(int[] array) {
        return array.length;
    }

    public final int[] newArray(int size) {
        return new int[size];
    }

    public final int getElementSize() {
        return 4;
    }
}
