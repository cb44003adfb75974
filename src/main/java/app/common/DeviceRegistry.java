/*
 * Answers questions about the local device by asking PlatformManager on every call, and builds
 * connections to device services. openLocalConnection opens one to the local registrar through
 * LinkUtil. deviceServiceConnection returns an unopened one for another device. isLocalDevice and
 * describeDevice both accept null.
 */
package app.common;

import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.DeviceServiceApi;
import app.discovery.DeviceServiceClient;
import app.discovery.Registrar;
import app.discovery.RegistrarClient;

import org.apache.thrift.TException;

import whisper.PlatformManager;

/**
 * The local device as the platform describes it.
 */
public final class DeviceRegistry {
    /**
     * A copy, so callers may change its routes.
     */
    public static Device getLocalDevice() {
        return new Device(PlatformManager.getInstance().getLocalDevice());
    }

    public static String getLocalDeviceId() {
        // Read from the platform on each call; nothing is cached here.
        return PlatformManager.getInstance().getLocalDevice().id;
    }

    public static boolean isLocalDevice(Device device) {
        // A null device is never local, and devices are compared by id only.
        return device != null && getLocalDeviceId().equals(device.id);
    }

    /**
     * A connection, already open, to the local device's registrar, the platform's device service.
     */
    public static ServiceConnection<Registrar, RegistrarClient> openLocalConnection() throws TException {
        ServiceConnection<Registrar, RegistrarClient> connection = LinkUtil.getRegistrarConnection();
        // connect uses the device's "inet" route and throws TException when there is no route or
        // the socket fails to open, so nothing is returned in that case.
        connection.connect();
        return connection;
    }

    /**
     * The device service another device exchanges its service list with.
     */
    public static ServiceDescription getDeviceServiceDescription() {
        // A new description object is built on each call.
        return new ServiceDescription("amzn.dmgr");
    }

    /**
     * A connection, not yet open, to a device's device service; getService opens it over the
     * route the request names.
     */
    public static ServiceConnection<DeviceServiceClient, DeviceServiceApi> deviceServiceConnection(Device device) {
        // Each call builds a new, unopened connection with its own client factory.
        return new ServiceConnection<>(device, getDeviceServiceDescription(), new DeviceServiceClient.ClientFactory());
    }

    public static String describeDevice(Device device) {
        // Example: a device named TV with id 42 gives "TV (42)".
        return device == null ? "null" : device.name + " (" + device.id + ")";
    }
}
