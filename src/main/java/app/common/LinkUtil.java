/*
 * Helpers shared by the connection code. They build a service description from a query, the
 * connection to the local registrar and a callback handler over an array, and they decide which
 * registrar events to drop because they concern the local device.
 */
package app.common;

import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.Registrar;
import app.discovery.RegistrarClient;
import app.discovery.ServiceQuery;

import callback.Callback;
import callback.CallbackHandler;

import java.util.Arrays;

public final class LinkUtil {
    /**
     * The description a connection to the queried service is opened with.
     */
    public static ServiceDescription getConnectionInfo(ServiceQuery query) {
        // Only the service name is taken from the query.
        return new ServiceDescription(query.serviceName);
    }

    /**
     * A connection to the platform's registrar ("amzn.reg") on the local device.
     */
    public static ServiceConnection<Registrar, RegistrarClient> getRegistrarConnection() {
        // Each call gives a new connection object, built over a fresh copy of the local device.
        return new ServiceConnection<>(DeviceRegistry.getLocalDevice(), new ServiceDescription("amzn.reg"), new RegistrarClient.Factory());
    }

    public static CallbackHandler createCallbackHandler(Callback[] callbacks) {
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to elements
        // of callbacks show through in the handler's list.
        return new CallbackHandler(Arrays.asList(callbacks));
    }

    /**
     * Registrar events about this device itself are not about a TV.
     */
    public static boolean shouldIgnore(Device device) {
        // A null device is not ignored, since isLocalDevice returns false for null.
        return DeviceRegistry.isLocalDevice(device);
    }
}
