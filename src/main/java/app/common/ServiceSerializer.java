/*
 * Converts a list of service descriptions to and from bytes by wrapping them in a DescriptionList
 * and writing or reading it with a binary protocol. One writer and one reader are shared by all
 * callers. Each has its own lock, so serializations run one at a time and deserializations run one
 * at a time, while one of each may run together.
 */
package app.common;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.thrift.TException;

import app.binaryprotocol.BinaryProtocol;
import app.discovery.ServiceDescription;
import app.discovery.DescriptionList;

import app.protocol.ProtocolReader;
import app.protocol.ProtocolWriter;
import org.apache.thrift.transport.TIOStreamTransport;

public final class ServiceSerializer {
    public static final ReentrantLock readLock = new ReentrantLock();
    public static final ProtocolReader reader = new ProtocolReader(new BinaryProtocol.Factory());
    public static final ProtocolWriter writer = new ProtocolWriter(new BinaryProtocol.Factory());
    public static final ReentrantLock writeLock = new ReentrantLock();

    public static byte[] serializeServices(List<ServiceDescription> services) throws TException {
        writeLock.lock();
        try {
            DescriptionList descriptionList = new DescriptionList();
            descriptionList.services = services;
            ProtocolWriter protocolWriter = writer;
            // The shared output stream still holds the bytes of the previous call, so it is reset
            // before writing; without the reset the result would contain earlier payloads.
            protocolWriter.outputStream.reset();
            descriptionList.write(protocolWriter.protocol);
            return protocolWriter.outputStream.toByteArray();
        } finally {
            writeLock.unlock();
        }
    }

    public static List<ServiceDescription> deserializeServices(byte[] data) throws TException {
        DescriptionList descriptionList = new DescriptionList();
        readLock.lock();
        try {
            // Each call wraps the given bytes in a new transport; only the shared reader's
            // protocol factory is used under the lock.
            descriptionList.read(reader.protocolFactory.getProtocol(new TIOStreamTransport(new ByteArrayInputStream(data))));
        } finally {
            readLock.unlock();
        }
        return descriptionList.services;
    }
}
