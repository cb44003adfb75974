// A stand-in for Cling's org.fourthline.cling.model.meta.RemoteService (not served here): one
// service of a device description, with the URLs its SOAP actions go to.
package org.fourthline.cling.model.meta;

import java.net.URI;
import java.net.URL;

import org.fourthline.cling.model.types.ServiceId;

/**
 * Here the service type is a plain String and the control address an absolute URL; Cling uses
 * ServiceType and a control URI.
 */
public class RemoteService {
    private final String serviceType;
    private final ServiceId serviceId;
    private final URI descriptorURI;
    private final URL controlURL;

    public RemoteService(String serviceType, ServiceId serviceId, URI descriptorURI, URL controlURL) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.descriptorURI = descriptorURI;
        this.controlURL = controlURL;
    }

    /** The service type URN, e.g. urn:schemas-upnp-org:service:AVTransport:1. */
    public String getServiceType() {
        return serviceType;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    public URI getDescriptorURI() {
        return descriptorURI;
    }

    public URL getControlURL() {
        return controlURL;
    }
}
