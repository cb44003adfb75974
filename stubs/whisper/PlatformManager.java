package whisper;

import app.discovery.ServiceDescription;
import app.discovery.Device;
import app.discovery.Route;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the core of Amazon's WhisperPlay/WhisperLink platform (not served). start() runs
 * the registrar ("amzn.reg") on a free loopback port; the local device's "inet" route points at
 * it. Remote devices and the services they offer are added and removed here (by the install
 * service stand-in) and the registrar reports them to its listeners.
 */
public final class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();

    /**
     * Configuration lookups find no configuration here.
     */
    public final Object configProvider = new Object();
    public final Map<Device, ServiceDescription> remoteDevices = new LinkedHashMap<>();
    private final Device localDevice = new Device("WhisperPlay stand-in", UUID.randomUUID().toString());
    private RegistrarStandIn registrar;

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() throws IOException {
        if (this.registrar == null) {
            RegistrarStandIn registrar = new RegistrarStandIn(this);
            registrar.start();
            this.localDevice.putRoute(new Route(registrar.getAddress(), registrar.getPort()), "inet");
            this.registrar = registrar;
        }
    }

    public synchronized void stop() {
        if (this.registrar != null) {
            this.registrar.stop();
            this.registrar = null;
        }
    }

    public synchronized Device getLocalDevice() {
        return this.localDevice;
    }

    public void addRemoteDevice(Device device, ServiceDescription service) {
        RegistrarStandIn registrar;
        synchronized (this) {
            this.remoteDevices.put(device, service);
            registrar = this.registrar;
        }
        if (registrar != null) {
            registrar.notifyListeners("onServiceAdded", device, service);
        }
    }

    public void removeRemoteDevice(Device device) {
        RegistrarStandIn registrar;
        ServiceDescription service;
        synchronized (this) {
            service = this.remoteDevices.remove(device);
            registrar = this.registrar;
        }
        if (registrar != null && service != null) {
            Device gone = new Device(device.name, device.id);
            gone.routes = new LinkedHashMap<>();
            registrar.notifyListeners("onRouteRemoved", gone, service);
        }
    }
}
