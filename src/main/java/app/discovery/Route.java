package app.discovery;

import java.io.Serializable;

import app.core.ScriptUtils;
import protocol.FieldInfo;
import protocol.Protocol;

/**
 * How a device is reached on one route: its address and the port its services answer on.
 */
public final class Route implements Serializable {
    public static final FieldInfo ADDRESS_FIELD = new FieldInfo((byte) 11, (short) 1);
    public static final FieldInfo PORT_FIELD = new FieldInfo((byte) 8, (short) 2);

    public String address;
    public int port;

    public Route() {
    }

    public Route(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public final void read(Protocol protocol) {
        protocol.readStructBegin();
        while (true) {
            FieldInfo field = protocol.readFieldBegin();
            if (field.type == 0) {
                protocol.readStructEnd();
                return;
            }
            if (field.id == 1 && field.type == 11) {
                this.address = protocol.readString();
            } else if (field.id == 2 && field.type == 8) {
                this.port = protocol.readI32();
            } else {
                ScriptUtils.skipField(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
    }

    public final void write(Protocol protocol) {
        protocol.writeStructBegin();
        if (this.address != null) {
            protocol.writeFieldBegin(ADDRESS_FIELD);
            protocol.writeString(this.address);
            protocol.writeFieldEnd();
        }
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
        return (this.address == null ? other.address == null : this.address.equals(other.address)) && this.port == other.port;
    }

    @Override
    public final int hashCode() {
        return new support.HashCodeBuilder().append(this.address).append(this.port).hash;
    }

    @Override
    public final String toString() {
        return "Route(address:" + this.address + ", port:" + this.port + ")";
    }
}
