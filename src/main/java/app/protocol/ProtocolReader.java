/*
 * Keeps only the binary protocol factory that reads use; it holds no stream or buffer between
 * calls.
 */
package app.protocol;

import app.binaryprotocol.BinaryProtocol;

/**
 * Decodes structs from bytes, as libthrift's TDeserializer: each read gets a protocol from the
 * factory over the bytes to decode.
 */
public final class ProtocolReader {
    public final BinaryProtocol.Factory protocolFactory;

    public ProtocolReader(BinaryProtocol.Factory protocolFactory) {
        this.protocolFactory = protocolFactory;
    }
}
