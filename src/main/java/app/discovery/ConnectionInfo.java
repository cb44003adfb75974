/*
 * Holds a Device and a ServiceDescription and writes them through Protocol as one Thrift struct.
 * Each is nested as struct field 1 or 2, and each member's own write method writes its contents.
 */
package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;

/**
 * The registrar's connection information for a service: the device and the service on it.
 */
public final class ConnectionInfo implements Serializable {
    public static final TField DEVICE_FIELD = new TField("", TType.STRUCT, (short) 1);
    public static final TField SERVICE_FIELD = new TField("", TType.STRUCT, (short) 2);

    public Device device;
    public ServiceDescription service;

    public final void write(Protocol protocol) {
        protocol.writeStructBegin();
        // A null member is left out entirely, not written empty, so a reader sees only the fields
        // that were set; the stop marker always closes the struct.
        if (this.device != null) {
            protocol.writeFieldBegin(DEVICE_FIELD);
            this.device.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.service != null) {
            protocol.writeFieldBegin(SERVICE_FIELD);
            this.service.write(protocol);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }
}
