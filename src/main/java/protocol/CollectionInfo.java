package protocol;

/**
 * A Thrift list header (libthrift's TList): element type and size.
 */
public final class CollectionInfo {
    public final byte elemType;
    public final int size;

    public CollectionInfo(byte elemType, int size) {
        this.elemType = elemType;
        this.size = size;
    }
}
