/*
 * Callback contract through which a discovery transport reports devices and their services
 * appearing or going away, each call naming the transport that saw the change.
 */
package app.discoverycore;

import app.discovery.ServiceDescription;
import app.discovery.Device;

/**
 * Applies a transport's findings to the known devices and their services. updateDevice tells
 * whether the device was new or changed.
 */
public interface DiscoveryHandler extends DiscoveryListener {
    boolean updateDevice(Transport transport, Device device);

    void removeDevice(Transport transport, Device device);

    void addService(Transport transport, ServiceDescription service, Device device);

    void removeService(Transport transport, ServiceDescription service, Device device);
}
