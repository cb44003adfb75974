/*
 * Sends the local device and its registered services to a remote device under a given route key,
 * in two phases. First a short-lived local registrar connection supplies the local service list
 * and local device record, and that connection is closed whatever happens. Then a second
 * connection to the remote device delivers them through exchangeDeviceServices. The method returns
 * true only when that remote call finishes without a TException.
 */
package app.common;

import app.core2.StringNormalizer;
import app.discovery.Device;
import app.discovery.DeviceServiceApi;
import app.discovery.DeviceServiceClient;
import app.discovery.DeviceServiceInfo;
import app.discovery.Registrar;
import app.util.StringUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TException;

public final class DeviceRouteNotifier {
    /**
     * Ten seconds, used as the wait for the remote client and cast to int for waitForClient.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10L);


    public static boolean notifyDeviceRoute(Device remoteDevice, String routeKey) {
        if (remoteDevice == null || StringUtil.isNullOrEmpty(routeKey)) {
            return false;
        }
        // The key is checked again after normalizing, so a key that normalizes to empty also
        // returns false.
        routeKey = StringNormalizer.normalize(routeKey);
        if (StringUtil.isNullOrEmpty(routeKey)) {
            return false;
        }
        ServiceConnection connection = null;
        DeviceServiceInfo info = null;
        try {
            connection = DeviceRegistry.openLocalConnection();
            Object client;
            synchronized (connection) {
                client = connection.client;
            }
            Registrar serviceSync = (Registrar) client;
            List devices = serviceSync.getLocalRegisteredServices();
            // If there are no local services or no local device record, info stays null and the
            // method returns false without contacting the remote device.
            if (devices != null && !devices.isEmpty()) {
                Device device = serviceSync.getDevice(DeviceRegistry.getLocalDeviceId());
                if (device != null) {
                    info = new DeviceServiceInfo(device, devices);
                }
            }
        } catch (TException e) {
            // Without local service information there is nothing to send
        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        if (info == null) {
            return false;
        }
        connection = new ServiceConnection<>(remoteDevice, DeviceRegistry.getDeviceServiceDescription(), new DeviceServiceClient.ClientFactory());
        try {
            ((DeviceServiceClient) connection.waitForClient((int) TIMEOUT_MILLIS)).exchangeDeviceServices(info, routeKey);
        } catch (TException e) {
            return false;
        } finally {
            connection.close();
        }
        return true;
    }
}
