/*
 * Describes byte arrays to a pool: the pool tag, an array's length, allocation by size, and one
 * byte per element.
 */
package util.pool;

public final class ByteArrayAdapter implements ArrayAdapterInterface<byte[]> {

    public final String getTag() {
        return "ByteArrayPool";
    }

    public final int getLength(byte[] array) {
        return array.length;
    }

    public final byte[] newArray(int size) {
        return new byte[size];
    }

    public final int getElementSize() {
        return 1;
    }
}
