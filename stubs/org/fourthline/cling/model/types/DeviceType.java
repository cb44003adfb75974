// A stand-in for Cling's org.fourthline.cling.model.types.DeviceType (not served here): the
// device type URN of a device description, e.g. urn:schemas-upnp-org:device:MediaRenderer:1.
package org.fourthline.cling.model.types;

public class DeviceType {
    private final String urn;

    /**
     * This stub accepts any text as the URN, whereas Cling's DeviceType.valueOf rejects a
     * malformed one.
     */
    public DeviceType(String urn) {
        this.urn = urn == null ? "" : urn.trim();
    }

    /** The type name: MediaRenderer in urn:schemas-upnp-org:device:MediaRenderer:1. */
    public String getType() {
        String[] parts = urn.split(":");
        return parts.length >= 5 ? parts[3] : null;
    }

    public String getDisplayString() {
        String type = getType();
        return type != null ? type : urn;
    }

    @Override
    public String toString() {
        return urn;
    }
}
