/*
 * Pairs one Device with the list of ServiceDescription entries it offers, as a Thrift struct:
 * field 1 is the device and field 2 is a list of service structs. readField builds fresh Device
 * and ServiceDescription objects and lets each read its own fields. write nests them back in the
 * same order, so both directions rely on those classes' read and write.
 */
package app.discovery;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * A device and the services it offers.
 */
public final class DeviceServiceInfo extends ThriftStruct {
    public static final TField DEVICE_FIELD = new TField("", TType.STRUCT, (short) 1);
    public static final TField SERVICES_FIELD = new TField("", TType.LIST, (short) 2);

    public Device device;
    public List<ServiceDescription> services;

    public DeviceServiceInfo() {
    }

    /**
     * Stores the given device and list as they are, so later changes to that list show here and in
     * what write sends.
     */
    public DeviceServiceInfo(Device device, List<ServiceDescription> services) {
        this.device = device;
        this.services = services;
    }

    @Override
    protected final boolean readField(Protocol protocol, TField field) {
        if (field.id == 1 && field.type == TType.STRUCT) {
            this.device = new Device();
            this.device.read(protocol);
        } else if (field.id == 2 && field.type == TType.LIST) {
            TList listInfo = protocol.readListBegin();
            // Presized from the element count in the list header; an empty list on the wire gives
            // an empty, non-null services list.
            this.services = new ArrayList<>(listInfo.size);
            for (int i = 0; i < listInfo.size; i++) {
                ServiceDescription service = new ServiceDescription();
                service.read(protocol);
                this.services.add(service);
            }
            protocol.readListEnd();
        } else {
            return false;
        }
        return true;
    }

    public final void write(Protocol protocol) {
        protocol.writeStructBegin();
        if (this.device != null) {
            protocol.writeFieldBegin(DEVICE_FIELD);
            this.device.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.services != null) {
            protocol.writeFieldBegin(SERVICES_FIELD);
            // The header count comes from services.size(), so the list must not change between
            // this line and the end of the loop.
            protocol.writeListBegin(new TList(TType.STRUCT, this.services.size()));
            for (ServiceDescription service : this.services) {
                service.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    @Override
    public final String toString() {
        return "DeviceServices(device:" + this.device + ", services:" + this.services + ")";
    }
}
