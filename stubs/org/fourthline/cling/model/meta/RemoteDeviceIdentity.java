// A stand-in for Cling's org.fourthline.cling.model.meta.RemoteDeviceIdentity (not served here):
// a device's UDN, where its description was read, and how long the announcement stays valid.
package org.fourthline.cling.model.meta;

import java.net.URL;

import org.fourthline.cling.model.types.UDN;

public class RemoteDeviceIdentity {
    private final UDN udn;
    private final URL descriptorURL;
    private final int maxAgeSeconds;

    public RemoteDeviceIdentity(UDN udn, URL descriptorURL, int maxAgeSeconds) {
        this.udn = udn;
        this.descriptorURL = descriptorURL;
        this.maxAgeSeconds = maxAgeSeconds;
    }

    public UDN getUdn() {
        return udn;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }

    public Integer getMaxAgeSeconds() {
        return maxAgeSeconds;
    }
}
