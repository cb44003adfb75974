/*
 * Forwards each call unchanged to the wrapped libthrift protocol. It adds only two things: a fixed
 * struct descriptor for writes and rethrowing TException without a throws clause. Readers call the
 * begin and end methods in nested pairs and read each value between them. Writers do the same in
 * the same order, so a struct written here reads back field for field. The transport is taken from
 * the wrapped protocol once and kept alongside it.
 */
package protocol;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;

/**
 * The project's protocol: each call is passed to the libthrift TProtocol it wraps. Thrift errors
 * leave unwrapped and undeclared, as the structs and clients that call it expect.
 */
public class Protocol {
    /**
     * One nameless descriptor is shared by every writeStructBegin, so callers never build a
     * TStruct of their own.
     */
    private static final TStruct ANONYMOUS_STRUCT = new TStruct();

    public final TProtocol protocol;
    /**
     * Taken from the protocol once in the constructor; getTransport returns this field and does
     * not ask the protocol again.
     */
    public final TTransport transport;

    /**
     * A null protocol fails here with a NullPointerException at getTransport, not at the first
     * read or write.
     */
    public Protocol(TProtocol protocol) {
        this.protocol = protocol;
        this.transport = protocol.getTransport();
    }

    public final TTransport getTransport() {
        return this.transport;
    }

    /**
     * The returned TMessage carries the call name, message type and sequence id read from the
     * stream.
     */
    public final TMessage readMessageBegin() {
        try {
            return this.protocol.readMessageBegin();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void readMessageEnd() {
        try {
            this.protocol.readMessageEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void readStructBegin() {
        try {
            this.protocol.readStructBegin();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void readStructEnd() {
        try {
            this.protocol.readStructEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A header with type TType.STOP marks the end of the struct's fields; ThriftStruct.read stops
     * its loop on it.
     */
    public final TField readFieldBegin() {
        try {
            return this.protocol.readFieldBegin();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void readFieldEnd() {
        try {
            this.protocol.readFieldEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The returned TList gives the element type and count; exactly that many elements must be read
     * before readListEnd, or the stream falls out of step.
     */
    public final TList readListBegin() {
        try {
            return this.protocol.readListBegin();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void readListEnd() {
        try {
            this.protocol.readListEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The returned TMap gives the key type, value type and size; size key-value pairs must be read
     * before readMapEnd.
     */
    public final TMap readMapBegin() {
        try {
            return this.protocol.readMapBegin();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void readMapEnd() {
        try {
            this.protocol.readMapEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final boolean readBool() {
        try {
            return this.protocol.readBool();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The value comes back as decoded by the wrapped protocol; no range check is added here.
     */
    public final short readI16() {
        try {
            return this.protocol.readI16();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final int readI32() {
        try {
            return this.protocol.readI32();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final String readString() {
        try {
            return this.protocol.readString();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Opens an outgoing message; every write up to writeMessageEnd belongs to it, so begin and end
     * calls must pair up.
     */
    public final void writeMessageBegin(TMessage message) {
        try {
            this.protocol.writeMessageBegin(message);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void writeMessageEnd() {
        try {
            this.protocol.writeMessageEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Uses the shared ANONYMOUS_STRUCT, so the wrapped protocol is never given a struct name.
     */
    public final void writeStructBegin() {
        try {
            this.protocol.writeStructBegin(ANONYMOUS_STRUCT);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void writeStructEnd() {
        try {
            this.protocol.writeStructEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The field's id and type go on the wire so that the reader can match or skip the field.
     */
    public final void writeFieldBegin(TField field) {
        try {
            this.protocol.writeFieldBegin(field);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void writeFieldEnd() {
        try {
            this.protocol.writeFieldEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Ends a struct's field list; it must follow the last field and come before writeStructEnd, as
     * it is the STOP that the reading loop waits for.
     */
    public final void writeFieldStop() {
        try {
            this.protocol.writeFieldStop();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The count is announced up front, so exactly that many element writes must follow before
     * writeListEnd.
     */
    public final void writeListBegin(TList list) {
        try {
            this.protocol.writeListBegin(list);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void writeListEnd() {
        try {
            this.protocol.writeListEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The key type, value type and size are announced first, so size pairs of key and value writes
     * must follow.
     */
    public final void writeMapBegin(TMap map) {
        try {
            this.protocol.writeMapBegin(map);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void writeMapEnd() {
        try {
            this.protocol.writeMapEnd();
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void writeBool(boolean value) {
        try {
            this.protocol.writeBool(value);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void writeI32(int value) {
        try {
            this.protocol.writeI32(value);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    public final void writeString(String value) {
        try {
            this.protocol.writeString(value);
        } catch (TException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked protocol exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception leaves unchanged,
        // checked or not. At each call site T is inferred as a runtime exception, so no throws
        // clause is needed there. The declared return value is never produced; the callers' throw
        // keyword only satisfies the compiler's flow analysis.
        throw (T) thrown;
    }
}
