/*
 * Finds Google Cast receivers through the AndroidX MediaRouter and registers each one once with
 * DeviceManager as a CastRenderer. The constructor installs MediaRouterCallback with active
 * scanning for live-audio and remote-playback routes. Route-added and route-changed events pull a
 * CastDevice from the route's extras and pass it to addCastDevice through the static instance,
 * which must be set before such events arrive. addCastDevice filters out repeats, settles name
 * clashes with renderers DeviceManager already knows, and sorts the new renderer into the primary
 * or secondary list by alias. Other route and provider events are logged and passed to the base
 * class.
 */
package app.renderer;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.Iterator;

import app.cast.CastState;
import app.cast.MediaFileLogger;

public final class CastDiscoveryManager {
    public static CastDiscoveryManager instance;
    /**
     * CastDevice objects already seen; entries are added here but not removed, so a device
     * reported again after its route was removed still counts as known.
     */
    public ArrayList devices = new ArrayList();
    public MediaRouter mediaRouter;
    public MediaRouterCallback routeCallback;

    public CastDiscoveryManager(FragmentActivity activity) {
        Log.d("CastDiscoverymanager", "CastDiscoverymanager");
        this.mediaRouter = MediaRouter.getInstance(activity);
        this.routeCallback = new MediaRouterCallback();
        MediaRouteSelector.Builder selectorBuilder = new MediaRouteSelector.Builder();
        selectorBuilder.addControlCategory("android.media.intent.category.LIVE_AUDIO");
        selectorBuilder.addControlCategory("android.media.intent.category.REMOTE_PLAYBACK");
        // Active scanning asks route providers to search for receivers rather than only report
        // routes they already know.
        this.mediaRouter.addCallback(selectorBuilder.build(), this.routeCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }

    public final void addCastDevice(CastDevice castDevice, MediaRouter router, MediaRouter.RouteInfo route) {
        boolean isNew;
        // Repeats are detected with isSameDevice rather than equals, so a route change for a known
        // receiver returns here without touching DeviceManager.
        Iterator it = this.devices.iterator();
        while (it.hasNext()) {
            if (castDevice.isSameDevice((CastDevice) it.next())) {
                return;
            }
        }
        // The device is recorded before the name check below, so even a renderer that loses that
        // check is not offered again.
        this.devices.add(castDevice);
        DeviceManager deviceManager = DeviceManager.getInstance();
        MediaFileLogger.log("DeviceManager", "adding cast device " + castDevice.getFriendlyName());
        CastRenderer castRenderer = new CastRenderer(castDevice, router, route);
        // Renderers already held by DeviceManager are matched by friendly name only.
        RemoteRenderer existing = deviceManager.findDevice(castRenderer.friendlyName);
        if (existing == null) {
            isNew = true;
        } else if (!castRenderer.isSameDeviceAs(existing)) {
            MediaFileLogger.log("DeviceManager", "already has a higher priority device");
            isNew = false;
        } else {
            MediaFileLogger.log("DeviceManager", "already has a lower priority device removing that shit");
            deviceManager.removeDevice(existing);
            isNew = true;
        }
        if (isNew) {
            // Every accepted renderer goes into the renderers list; its alias decides which
            // further list, if any, it joins.
            deviceManager.renderers.add(castRenderer);
            ProtocolNames.logTagged(new StringBuilder("renderer device is new " + castRenderer.friendlyName + " alias"), castRenderer.alias, "DeviceManager");
            // A preferred alias makes it a primary device and refreshes the device list. An alias
            // with an app name makes it secondary. Otherwise it stays only in renderers and is
            // logged.
            if (deviceManager.isPreferredAlias(castRenderer.alias)) {
                deviceManager.primaryDevices.add(castRenderer);
                app.cast.CastController.loadDevices();
            } else if (deviceManager.getAppName(castRenderer.alias) != null) {
                deviceManager.secondaryDevices.add(castRenderer);
            } else {
                MediaFileLogger.log("DeviceManager", "renderer " + castRenderer.friendlyName + " with alias'" + castRenderer.alias + "' does not have a valid alias");
            }
        }
    }

    public final class MediaRouterCallback extends MediaRouter.Callback {
        public MediaRouterCallback() {
            Log.d("CastDiscoverymanager", "MyMediaRouterCallback");
        }

        public final void onProviderAdded(MediaRouter router, MediaRouter.ProviderInfo provider) {
            Log.d("CastDiscoverymanager", "onProviderAdded " + provider);
            super.onProviderAdded(router, provider);
        }

        public final void onProviderChanged(MediaRouter router, MediaRouter.ProviderInfo provider) {
            Log.d("CastDiscoverymanager", "onProviderChanged " + provider);
            super.onProviderChanged(router, provider);
        }

        public final void onProviderRemoved(MediaRouter router, MediaRouter.ProviderInfo provider) {
            Log.d("CastDiscoverymanager", "onProviderRemoved " + provider);
            super.onProviderRemoved(router, provider);
        }

        public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("CastDiscoverymanager", "onRouteAdded " + route);
            // Routes whose extras hold no CastDevice, such as non-Cast routes, are skipped.
            CastDevice castDevice = CastDevice.getFromBundle(route.getExtras());
            if (castDevice != null) {
                Log.d("CastDiscoverymanager", " castname" + castDevice.getFriendlyName());
                CastDiscoveryManager.instance.addCastDevice(castDevice, router, route);
            }
            super.onRouteAdded(router, route);
        }

        public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("CastDiscoverymanager", "onRouteChanged " + route);
            CastDevice castDevice = CastDevice.getFromBundle(route.getExtras());
            if (castDevice != null) {
                Log.d("CastDiscoverymanager", " castname" + castDevice.getFriendlyName());
                // Route changes take the same path as additions; the repeat check in addCastDevice
                // turns them into no-ops for known devices.
                CastDiscoveryManager.instance.addCastDevice(castDevice, router, route);
            }
            super.onRouteChanged(router, route);
        }

        public final void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("CastDiscoverymanager", "onRoutePresentationDisplayChanged " + route);
            super.onRoutePresentationDisplayChanged(router, route);
        }

        public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("CastDiscoverymanager", "onRouteRemoved " + route);
            // Removal is only logged here; the CastDevice is not taken out of devices.
            super.onRouteRemoved(router, route);
        }

        public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("CastDiscoverymanager", "onRouteSelected " + route);
            super.onRouteSelected(router, route);
        }

        public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("CastDiscoverymanager", "onRouteUnselected " + route);
            super.onRouteUnselected(router, route);
        }

        public final void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            Log.d("CastDiscoverymanager", "onRouteVolumeChanged " + route);
            super.onRouteVolumeChanged(router, route);
        }

        public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            Log.d("CastDiscoverymanager", "onRouteUnselected " + route);
            super.onRouteUnselected(router, route, reason);
        }
    }
}
