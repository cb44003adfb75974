/*
 * Wraps a libthrift transport in Thrift's binary encoding behind the project's Protocol type.
 * Factory builds a new BinaryProtocol for each transport it is handed.
 */
package app.binaryprotocol;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransport;

import protocol.Protocol;

/**
 * The project's protocol over libthrift's TBinaryProtocol.
 */
public class BinaryProtocol extends Protocol {
    public BinaryProtocol(TTransport transport) {
        super(new TBinaryProtocol(transport));
    }

    public static class Factory {
        public Protocol getProtocol(TTransport transport) {
            return new BinaryProtocol(transport);
        }
    }
}
