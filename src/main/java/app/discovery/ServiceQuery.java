package app.discovery;

import org.apache.thrift.protocol.TField;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * Asks the registrar for a service by name, optionally on one device.
 */
public class ServiceQuery extends ThriftStruct {
    public static final TField SERVICE_NAME_FIELD = new TField("", (byte) 11, (short) 1);
    public static final TField DEVICE_FIELD = new TField("", (byte) 12, (short) 2);

    public String serviceName;
    public Device device;

    public ServiceQuery() {
    }

    @Override
    protected final boolean readField(Protocol protocol, TField field) {
        if (field.id == 1 && field.type == 11) {
            this.serviceName = protocol.readString();
        } else if (field.id == 2 && field.type == 12) {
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
