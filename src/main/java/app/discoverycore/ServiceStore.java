/*
 * Keeps one service list per device id in a static map that every instance shares. setServices
 * writes to it and the getters read from it. A null device id throws, because ConcurrentHashMap
 * takes no null keys.
 */
package app.discoverycore;

import app.common.DeviceRegistry;
import app.discovery.ServiceDescription;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The services known for each device, by device id; this device's own are its local services.
 */
public final class ServiceStore {
    /**
     * Orders services by their service id.
     */
    public static final Comparator<ServiceDescription> SERVICE_ID_COMPARATOR = new Comparator<ServiceDescription>() {
        @Override
        public int compare(ServiceDescription first, ServiceDescription second) {
            // String.valueOf turns a null id into the text null, which then sorts like any other
            // text; order is by character, so 10 sorts before 9.
            return String.valueOf(first.serviceId).compareTo(String.valueOf(second.serviceId));
        }
    };

    private static final Map<String, List<ServiceDescription>> services = new ConcurrentHashMap<>();

    public static void setServices(String deviceId, List<ServiceDescription> deviceServices) {
        // A null list drops the entry, so getServices then returns null; otherwise a copy is
        // stored, and later changes to the caller's list do not show here.
        if (deviceServices == null) {
            services.remove(deviceId);
        } else {
            services.put(deviceId, new ArrayList<>(deviceServices));
        }
    }

    public List<ServiceDescription> getServices(String deviceId) {
        return services.get(deviceId);
    }

    public List<ServiceDescription> getLocalServices() {
        return getServices(DeviceRegistry.getLocalDeviceId());
    }
}
