/*
 * Builds a service query for a fixed install service name on the given target device.
 */
package app.common;

import app.discovery.Device;
import app.discovery.ServiceQuery;

public final class InstallDeviceInfo extends ServiceQuery {
    public InstallDeviceInfo(Device targetDeviceIdentifier) {
        super();
        this.serviceName = "amzn.wp.install";
        this.device = targetDeviceIdentifier;
    }
}
