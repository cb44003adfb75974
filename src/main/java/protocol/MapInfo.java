package protocol;

/**
 * A Thrift map header (libthrift's TMap): key type, value type and size.
 */
public final class MapInfo {
    public final byte keyType;
    public final byte valueType;
    public final int size;

    public MapInfo(byte keyType, byte valueType, int size) {
        this.keyType = keyType;
        this.valueType = valueType;
        this.size = size;
    }
}
