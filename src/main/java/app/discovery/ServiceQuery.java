/*
 * Holds a service lookup as a Thrift struct with an optional name in field 1 and an optional
 * Device in field 2. readField fills one field per call. write emits only the fields that are set
 * and then the stop marker, so a query with neither field set encodes as an empty struct.
 */
package app.discovery;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * Asks the registrar for a service by name, optionally on one device.
 */
public class ServiceQuery extends ThriftStruct {
    public static final TField SERVICE_NAME_FIELD = new TField("", TType.STRING, (short) 1);
    public static final TField DEVICE_FIELD = new TField("", TType.STRUCT, (short) 2);

    public String serviceName;
    public Device device;

    public ServiceQuery() {
    }

    @Override
    protected final boolean readField(Protocol protocol, TField field) {
        // A field is taken only when both its id and its wire type match; a field 1 that arrives
        // as any other type falls through to false.
        if (field.id == 1 && field.type == TType.STRING) {
            this.serviceName = protocol.readString();
        } else if (field.id == 2 && field.type == TType.STRUCT) {
            // A fresh Device is made on every read, so a repeated field 2 replaces the earlier
            // one.
            this.device = new Device();
            this.device.read(protocol);
        } else {
            return false;
        }
        return true;
    }

    public final void write(Protocol protocol) {
        protocol.writeStructBegin();
        if (this.serviceName != null) {
            protocol.writeFieldBegin(SERVICE_NAME_FIELD);
            protocol.writeString(this.serviceName);
            protocol.writeFieldEnd();
        }
        if (this.device != null) {
            protocol.writeFieldBegin(DEVICE_FIELD);
            this.device.write(protocol);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }
}
