/*
 * Models one route as a Thrift struct of a string address and an i32 port, read through
 * ThriftStruct's readField hook and written by write. Equality and hashing both use the address
 * and the port, which is what lets Device compare and hash its routes maps by content.
 */
package app.discovery;

import java.util.Objects;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * How a device is reached on one route: its address and the port its services answer on.
 */
public final class Route extends ThriftStruct {
    public static final TField ADDRESS_FIELD = new TField("", TType.STRING, (short) 1);
    public static final TField PORT_FIELD = new TField("", TType.I32, (short) 2);

    public String address;
    /**
     * Stays 0 when a read meets no field 2, the same as a no-argument Route.
     */
    public int port;

    public Route() {
    }

    public Route(String address, int port) {
        this.address = address;
        this.port = port;
    }

    @Override
    protected final boolean readField(Protocol protocol, TField field) {
        if (field.id == 1 && field.type == TType.STRING) {
            this.address = protocol.readString();
        } else if (field.id == 2 && field.type == TType.I32) {
            this.port = protocol.readI32();
        } else {
            return false;
        }
        return true;
    }

    public final void write(Protocol protocol) {
        protocol.writeStructBegin();
        // address is optional and skipped when null.
        if (this.address != null) {
            protocol.writeFieldBegin(ADDRESS_FIELD);
            protocol.writeString(this.address);
            protocol.writeFieldEnd();
        }
        // The port has no unset state: it is always written, so an unread port goes out as field 2
        // with the value 0.
        protocol.writeFieldBegin(PORT_FIELD);
        protocol.writeI32(this.port);
        protocol.writeFieldEnd();
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Route)) {
            return false;
        }
        Route other = (Route) obj;
        return Objects.equals(this.address, other.address) && this.port == other.port;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the two fields equals compares, so equal routes hash alike inside
        // Device's map and its hash.
        return new support.HashCodeBuilder().append(this.address).append(this.port).hash;
    }

    @Override
    public final String toString() {
        return "Route(address:" + this.address + ", port:" + this.port + ")";
    }
}
