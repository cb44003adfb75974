/*
 * Keeps at most one UPnP setup in the static instance field, and start and stop are both static
 * synchronized, so they never run at once. A first start takes the multicast lock when the Wi-Fi
 * service exists, creates the UPnP service, publishes it in instance and then searches. stop
 * clears instance, shuts the service down and releases the lock.
 */
package app.renderer;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.cast.MediaFileLogger;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceImpl;

/**
 * Runs UPnP discovery: one UPnP service whose registry reports to a BrowseRegistryListener, and a
 * Wi-Fi multicast lock so that SSDP traffic reaches the app.
 */
public final class DlnaService {
    public static DlnaService instance;
    public UpnpService upnpService;
    public WifiManager.MulticastLock multicastLock;

    /**
     * Starts UPnP and searches for devices. Already running, it searches again only when
     * searchAgain is true.
     */
    public static synchronized void start(Context context, Boolean searchAgain) {
        if (instance != null) {
            // Boolean.TRUE.equals treats a null searchAgain as false, so repeated starts without
            // it change nothing.
            if (Boolean.TRUE.equals(searchAgain)) {
                instance.upnpService.getControlPoint().search();
            }
            return;
        }
        MediaFileLogger.log("DlnaService", "start");
        DlnaService service = new DlnaService();
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            service.multicastLock = wifi.createMulticastLock("DlnaService");
            service.multicastLock.acquire();
        }
        service.upnpService = new UpnpServiceImpl(new BrowseRegistryListener());
        instance = service;
        service.upnpService.getControlPoint().search();
    }

    public static synchronized void stop() {
        DlnaService service = instance;
        if (service == null) {
            return;
        }
        MediaFileLogger.log("DlnaService", "stop");
        instance = null;
        service.upnpService.shutdown();
        // The lock is null when the Wi-Fi service was missing, and isHeld keeps this from
        // releasing a lock that is not held.
        if (service.multicastLock != null && service.multicastLock.isHeld()) {
            service.multicastLock.release();
        }
    }
}
