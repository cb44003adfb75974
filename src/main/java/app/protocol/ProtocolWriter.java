/*
 * Pairs an in-memory byte stream with the one binary protocol that writes into it, for the
 * writer's whole life.
 */
package app.protocol;

import java.io.ByteArrayOutputStream;

import app.binaryprotocol.BinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import protocol.Protocol;

/**
 * Encodes structs to bytes, as libthrift's TSerializer: one protocol writes into one reusable
 * byte stream.
 */
public final class ProtocolWriter {
    public final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    public final Protocol protocol;

    public ProtocolWriter(BinaryProtocol.Factory protocolFactory) {
        // Field initializers run before the constructor body, so outputStream already exists when
        // the transport is wrapped around it.
        this.protocol = protocolFactory.getProtocol(new TIOStreamTransport(this.outputStream));
    }
}
