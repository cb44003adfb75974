/*
 * Keeps a discovery listener's view of remote devices and their services in step with what each
 * transport learns. Devices a transport no longer covers are dropped. Services are fetched from a
 * device through a remote exchange with up to three attempts, or restored from a stored hash
 * without contacting the device. Each path ends in listener calls: updateDevice, then
 * removeService for services that are gone and addService for current ones, or removeDevice when
 * nothing could be obtained. Each method casts the listener to DiscoveryHandler before using it.
 */
package app.discovery2;

import android.database.Cursor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

import app.common.ChannelRequest;
import app.common.DeviceRegistry;
import app.common.ServiceConnection;
import app.common.ServiceSerializer;
import app.common.WhisperLog;
import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.DeviceServiceApi;
import app.discovery.DeviceServiceClient;
import app.discovery.DeviceServiceInfo;
import app.discovery.Registrar;
import app.discovery.Route;

import app.util.StringUtil;

import app.environment.DatabaseProvider;
import app.environment.PlatformEnvironment;

import app.discoverycore.DiscoveryHandler;
import app.discoverycore.DiscoveryListener;
import app.discoverycore.ServiceStore;
import app.discoverycore.Transport;

import app.components.ComponentContainer;
import app.storage.HashStore;

public final class DiscoveryUtil {
    public static void handleDevicesLost(final Transport transport, final DiscoveryListener discoveryListener, final Registrar registrar) {
        List devices = null;
        try {
            devices = registrar.getKnownDevices(null);
        } catch (Exception e) {
            // A registrar failure is logged and treated like an empty list, so no device is
            // removed.
            WhisperLog.logSevere("DiscoveryUtil", "Exception when getting known devices from registrar", e);
        }
        if (devices == null || devices.isEmpty()) {
            WhisperLog.logFine("DiscoveryUtil", "No known devices present. Not handling devices lost.", null);
            return;
        }
        for (final Device device : (List<Device>) devices) {
            // The local device is skipped, whatever routes it has.
            if (DeviceRegistry.isLocalDevice(device)) {
                continue;
            }
            String name = transport.getName();
            boolean shouldRemove = false;
            // A device is removed only when it has a route this transport covers: an "inet" route
            // for "mdns", or a "cloud" route with a non-empty address for "tcomm". Any other
            // transport name removes nothing.
            if ("mdns".equals(name)) {
                if (device != null && device.routes != null && device.routes.containsKey("inet")) {
                    shouldRemove = true;
                }
            } else if ("tcomm".equals(name)) {
                if (device != null && device.routes != null && device.routes.containsKey("cloud") && !StringUtil.isNullOrEmpty(device.routes.get("cloud").address)) {
                    shouldRemove = true;
                }
            }
            if (shouldRemove) {
                ((DiscoveryHandler) discoveryListener).removeDevice(transport, device);
            }
        }
    }


    /**
     * Fetches a device's services by calling its device service directly, with up to three
     * attempts, then brings the listener in line with the reply. On success the reply's services
     * are stored and the listener gets the removals and additions. After three failed attempts the
     * device is removed from the listener and null is returned.
     */
    public static DeviceServiceInfo exchangeServices(Device device, DiscoveryListener discoveryListener, String routeKey, Transport transport, ServiceStore serviceStore) {
        DiscoveryHandler handler = (DiscoveryHandler) discoveryListener;
        handler.updateDevice(transport, device);
        // A snapshot of the previously stored services, taken before any attempt, used to work out
        // which services have disappeared.
        List<ServiceDescription> existingServices = serviceStore.getServices(device.id);

        for (int i = 0; i < 3; i++) {
            WhisperLog.logFine("DiscoveryUtil", "Exchange services Attempt: " + i, null);
            transport.getName();
            DeviceServiceInfo deviceServiceInfo = null;
            ServiceConnection<DeviceServiceClient, DeviceServiceApi> connection = null;
            try {
                connection = DeviceRegistry.deviceServiceConnection(device);
                String channelRouteKey = transport.getRouteKey();
                ChannelRequest.Builder builder = new ChannelRequest.Builder();
                builder.channelName = "FILTERED_CHANNELS";
                // The channel request reaches the device over its route for this transport's route
                // key; if the device has no such route, the map lookup puts null in the request.
                builder.route = device.routes.get(channelRouteKey);
                ChannelRequest channelRequest = new ChannelRequest(builder);
                Object service;
                synchronized (connection) {
                    service = connection.getService(channelRequest);
                }
                DeviceServiceClient serviceClient = (DeviceServiceClient) service;
                Device localDevice = DeviceRegistry.getLocalDevice();
                Map<String, Route> localRoutes = localDevice.routes;
                // Strips the "cloud" route from the local device's route map before the local
                // device info is built and sent.
                if (localRoutes.containsKey("cloud")) {
                    WhisperLog.logFine("DiscoveryUtil", "Stripping Tcomm Route", null);
                    localRoutes.remove("cloud");
                    localDevice.routes = localRoutes;
                } else {
                    WhisperLog.logFine("DiscoveryUtil", "No Tcomm Route to Strip", null);
                }
                DeviceServiceInfo info = new DeviceServiceInfo(localDevice, PlatformEnvironment.getComponentContainer().getServiceManager().getLocalServices());
                // The transport name is passed to the remote side as the route key.
                deviceServiceInfo = serviceClient.exchangeDeviceServices(info, transport.getName());
                if (deviceServiceInfo != null) {
                    // The reply's device keeps a single route, the one this device had under
                    // routeKey, in place of whatever routes the remote side reported.
                    Device remoteDevice = deviceServiceInfo.device;
                    remoteDevice.routes = null;
                    remoteDevice.putRoute(device.routes.get(routeKey), routeKey);
                }
            } catch (Exception e) {
                // Any exception is logged and the loop moves on to the next attempt; the finally
                // block closes the connection if one was opened.
                WhisperLog.logSevere("DiscoveryUtil", new StringBuilder().append("Failed to obtain device information for :").append(device.id).append(". Adding to failed devices list").toString(), e);
                deviceServiceInfo = null;
            } finally {
                if (connection != null) {
                    connection.close();
                }
                transport.getName();
            }

            if (deviceServiceInfo != null) {
                ServiceStore.setServices(device.id, deviceServiceInfo.services);
                List<ServiceDescription> services = deviceServiceInfo.services;
                // Services to remove are those stored before but missing from the reply. For
                // example, stored {A, B} and reply {B, C} removes A, then adds B and C; every
                // returned service goes to addService, including unchanged ones.
                HashSet<ServiceDescription> toRemove = new HashSet<>();
                if (existingServices != null && !existingServices.isEmpty()) {
                    toRemove.addAll(existingServices);
                    if (services != null && !services.isEmpty()) {
                        toRemove.removeAll(services);
                    }
                    WhisperLog.logFine("DiscoveryUtil", new StringBuilder().append("toRemove size=").append(toRemove.size()).toString(), null);
                    for (ServiceDescription removeService : toRemove) {
                        handler.removeService(transport, removeService, device);
                    }
                }
                if (services != null && !services.isEmpty()) {
                    for (ServiceDescription addService : services) {
                        handler.addService(transport, addService, device);
                    }
                }
                String message = "Succeed in exchanging services. Remote device: %s; Remote Service: %s";
                WhisperLog.logInfo("DiscoveryUtil", String.format(message, new Object[]{DeviceRegistry.describeDevice(device), deviceServiceInfo.services}), null);
                return deviceServiceInfo;
            }
        }

        // Reached when none of the three attempts produced a non-null reply.
        WhisperLog.logInfo("DiscoveryUtil", String.format("Failed in exchanging services. Remote device: %s", new Object[]{DeviceRegistry.describeDevice(device)}), null);
        handler.removeDevice(transport, device);
        return null;
    }


    /**
     * Re-announces every stored service for the device only when updateDevice reports a change or
     * forceUpdate is set. updateDevice runs first in the condition, so the device is updated even
     * when the services are skipped.
     */
    public static void handleServicesFound(Device device, ServiceStore serviceStore, DiscoveryListener discoveryListener, Transport transport, boolean forceUpdate) {
        DiscoveryHandler handler = (DiscoveryHandler) discoveryListener;
        if (handler.updateDevice(transport, device) || forceUpdate) {

            List<ServiceDescription> services = serviceStore.getServices(device.id);

            WhisperLog.logInfo("DiscoveryUtil", new StringBuilder().append("Device found with known services. Services Count: ").append(services.size()).toString(), null);

            for (ServiceDescription knownService : services) {
                handler.addService(transport, knownService, device);
            }
            return;
        }

        WhisperLog.logInfo("DiscoveryUtil", new StringBuilder().append("Device found did not have new information. Skipping service found update for :").append(device.id).toString(), null);
    }


    /**
     * Rebuilds a device's services from a list saved under serviceHash instead of asking the
     * device. Returns them in a DeviceServiceInfo, or null when the hash yields no services.
     */
    public static DeviceServiceInfo restoreServicesFromHash(Device device, String serviceHash, ServiceStore serviceStore, DiscoveryListener discoveryListener, Transport transport, boolean forceUpdate) {
        List list = Collections.emptyList();
        // A null or empty hash, a missing container or hash store, or a missing row each leave the
        // list empty.
        if (!StringUtil.isNullOrEmpty(serviceHash)) {
            ComponentContainer container = PlatformEnvironment.getComponentContainer();
            if (container != null) {
                HashStore hashStore = container.get(DatabaseProvider.class).getHashStore();
                if (hashStore != null) {
                    // Look up the services stored for this hash
                    List storedServices = null;
                    Cursor cursor = null;
                    try {
                        // Only the first row whose hash column equals serviceHash is read; its
                        // second column holds the serialized services.
                        cursor = hashStore.database.query("hashservices", HashStore.COLUMNS, "hash=?",
                                new String[]{serviceHash}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            byte[] blob = cursor.getBlob(1);
                            if (blob != null && blob.length != 0) {
                                try {
                                    storedServices = ServiceSerializer.deserializeServices(blob);
                                } catch (TException e) {
                                    WhisperLog.logSevere("AndroidHashServicesProvider", "Failed to de-serialize services hash data", e);
                                    // A blob that fails to deserialize is deleted from the store,
                                    // so later lookups do not hit it again.
                                    hashStore.removeHash(serviceHash);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Query errors are logged and treated as no stored services.
                        WhisperLog.logSevere("AndroidHashServicesProvider", "Fail to query database", e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (storedServices != null) {
                        list = storedServices;
                    }
                }
            }
        }

        // An empty stored list is handled the same way as a missing entry.
        if (list.isEmpty()) {
            WhisperLog.logWarning("DiscoveryUtil", new StringBuilder().append("Service hash not present in database for Device: ").append(DeviceRegistry.describeDevice(device)).toString(), null);
            return null;
        }
        List<ServiceDescription> services = serviceStore.getServices(device.id);

        if (services == null) {
            WhisperLog.logSevere("DiscoveryStore", "Invalid input null services, can't sort", null);
            // No stored list: every hash-list service is new.
            services = Collections.emptyList();
        } else {
            // The stored services are sorted by id because List.equals compares element by element
            // in order; the hash list counts as equal only if it is in that same order.
            Collections.sort(services, ServiceStore.SERVICE_ID_COMPARATOR);
        }

        if (services.equals(list)) {
            // Same services: this takes the ordinary found path, which adds them only if the
            // device changed or forceUpdate is set.
            handleServicesFound(device, serviceStore, discoveryListener, transport, forceUpdate);
        } else {
            DiscoveryHandler handler = (DiscoveryHandler) discoveryListener;
            // Different services: the device is updated, stored services missing from the hash
            // list are removed, and every hash-list service is added; forceUpdate is not consulted
            // on this path.
            handler.updateDevice(transport, device);
            HashSet<ServiceDescription> toRemove = new HashSet<>();
            if (!services.isEmpty()) {
                toRemove.addAll(services);
                toRemove.removeAll(list);

                WhisperLog.logFine("DiscoveryUtil", new StringBuilder().append("Remove Service Size: ").append(toRemove.size()).toString(), null);

                for (ServiceDescription removeService : toRemove) {
                    handler.removeService(transport, removeService, device);
                }
            }

            for (ServiceDescription addService : (List<ServiceDescription>) list) {
                handler.addService(transport, addService, device);
            }
        }
        // The result carries the hash list, not the stored one, together with the given device.
        return new DeviceServiceInfo(device, list);
    }
}
