/*
 * Reads the one argument of verifyConnectivity, a list of devices, each read as its own struct in
 * the order sent.
 */
package registrar;

import java.util.ArrayList;
import java.util.List;

import app.discovery.Device;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * verifyConnectivity's argument: the devices to check (field 1).
 */
public final class VerifyConnectivityArgs extends ThriftStruct {
    public List<Device> devices;

    @Override
    protected boolean readField(Protocol protocol, TField field) {
        // Any other field id or type is declined before anything is read, leaving devices as it
        // was.
        if (field.id != 1 || field.type != 15) {
            return false;
        }
        TList list = protocol.readListBegin();
        // Sized from the list header's count, so an empty list gives an empty devices list, not
        // null.
        this.devices = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; i++) {
            Device device = new Device();
            device.read(protocol);
            this.devices.add(device);
        }
        protocol.readListEnd();
        return true;
    }
}
