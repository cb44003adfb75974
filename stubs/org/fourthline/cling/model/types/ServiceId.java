// A stand-in for Cling's org.fourthline.cling.model.types.ServiceId (not served here): the
// serviceId of a service description, e.g. urn:upnp-org:serviceId:AVTransport.
package org.fourthline.cling.model.types;

public class ServiceId {
    private final String id;

    /**
     * This stub keeps any text whole; Cling's ServiceId holds namespace and id separately.
     */
    public ServiceId(String id) {
        this.id = id == null ? "" : id.trim();
    }

    @Override
    public String toString() {
        return id;
    }
}
