// A stand-in for Cling's org.fourthline.cling.model.meta.RemoteDevice (not served here): a root
// device read from its description XML (see org.fourthline.cling.UpnpServiceImpl).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

/**
 * This stub holds only the root device's own services. Cling's RemoteDevice extends Device and can
 * also carry embedded devices.
 */
public class RemoteDevice {
    private final RemoteDeviceIdentity identity;
    private final DeviceType type;
    private final DeviceDetails details;
    private final RemoteService[] services;

    public RemoteDevice(RemoteDeviceIdentity identity, DeviceType type, DeviceDetails details, RemoteService[] services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.services = services;
    }

    public RemoteDeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    public RemoteService[] getServices() {
        return services;
    }

    public String getDisplayString() {
        String name = details != null ? details.getFriendlyName() : null;
        return (name != null ? name : "") + " (" + (type != null ? type.getDisplayString() : "") + ")";
    }

    @Override
    public String toString() {
        return "(RemoteDevice) " + identity.getUdn() + " " + identity.getDescriptorURL();
    }
}
