// A stand-in for Cling's org.fourthline.cling.registry.Registry (not served here): the remote
// devices currently known, each until its announcement's max-age runs out, and the listeners
// told about them.
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDN;

/**
 * This stub is a concrete class. In Cling, Registry is an interface; RegistryImpl runs its own
 * maintenance thread rather than waiting for calls to maintain.
 */
public class Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<UDN, RemoteDevice> devices = new LinkedHashMap<>();
    private final Map<UDN, Long> expiresAtMillis = new LinkedHashMap<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public synchronized Collection<RemoteDevice> getRemoteDevices() {
        return new ArrayList<>(devices.values());
    }

    /** True when the device is known; its max-age then starts again. */
    public synchronized boolean update(UDN udn, int maxAgeSeconds) {
        if (!devices.containsKey(udn)) {
            return false;
        }
        expiresAtMillis.put(udn, System.currentTimeMillis() + maxAgeSeconds * 1000L);
        return true;
    }

    public void addDevice(RemoteDevice device) {
        UDN udn = device.getIdentity().getUdn();
        synchronized (this) {
            if (devices.containsKey(udn)) {
                return;
            }
            devices.put(udn, device);
            expiresAtMillis.put(udn, System.currentTimeMillis() + device.getIdentity().getMaxAgeSeconds() * 1000L);
        }
        // Listeners run synchronously on the calling thread; Cling hands these notifications to
        // its listener executor.
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceAdded(this, device);
        }
    }

    public boolean removeDevice(UDN udn) {
        RemoteDevice removed;
        synchronized (this) {
            removed = devices.remove(udn);
            expiresAtMillis.remove(udn);
        }
        if (removed == null) {
            return false;
        }
        for (RegistryListener listener : listeners) {
            listener.remoteDeviceRemoved(this, removed);
        }
        return true;
    }

    /** Removes every device whose max-age has run out. */
    public void maintain() {
        List<UDN> expired = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (this) {
            for (Map.Entry<UDN, Long> entry : expiresAtMillis.entrySet()) {
                if (entry.getValue() <= now) {
                    expired.add(entry.getKey());
                }
            }
        }
        for (UDN udn : expired) {
            removeDevice(udn);
        }
    }

    @Override
    public String toString() {
        return "Registry";
    }
}
