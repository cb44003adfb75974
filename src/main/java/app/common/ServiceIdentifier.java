/*
 * Builds a service query for the given service name, with no target device set.
 */
package app.common;

import app.discovery.ServiceQuery;

public final class ServiceIdentifier extends ServiceQuery {
    public ServiceIdentifier(String serviceName) {
        super();
        this.serviceName = serviceName;
    }
}
