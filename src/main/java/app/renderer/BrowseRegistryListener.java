/*
 * Receives device registry events from the Cling UPnP stack and turns remote devices into
 * renderers held by the DeviceManager singleton. remoteDeviceAdded sorts a device by its UPnP
 * type. DIAL devices and MediaRenderer devices are added under DeviceManager's lock. A device
 * whose full type contains the player urn checked becomes a RokuRenderer in the primary or
 * secondary list, and any other device is only logged. remoteDeviceRemoved wraps the device in a
 * RemoteRenderer and asks DeviceManager to drop it, while local device events and discovery start
 * and failure are only logged.
 */
package app.renderer;

import android.util.Log;

import app.cast.CastState;
import app.cast.MediaFileLogger;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

public final class BrowseRegistryListener extends DefaultRegistryListener {
    @Override
    public final void localDeviceAdded(Registry registry, LocalDevice localDevice) {
        Log.d("BrowseRegistryListener", "localDeviceAdded" + registry.toString() + " device " + localDevice.getDisplayString());
    }

    @Override
    public final void localDeviceRemoved(Registry registry, LocalDevice localDevice) {
        Log.d("BrowseRegistryListener", "localDeviceRemoved" + registry.toString() + " device " + localDevice.getDisplayString());
    }

    @Override // org.fourthline.cling.registry.DefaultRegistryListener
    public final void remoteDeviceAdded(Registry registry, RemoteDevice remoteDevice) {
        DeviceManager deviceManager = DeviceManager.getInstance();
        // The labelled block lets the primary-list branch leave with break handled. That skips the
        // unknown-device log below, while the closing Log.d still runs for every device.
        handled:
        {
            // Devices lacking a type or a type string are not sorted at all; only the closing log
            // runs for them.
            if (remoteDevice != null && remoteDevice.getType() != null && remoteDevice.getType().getType() != null) {
                // These details are appended to each log line below; a device without details logs
                // an empty suffix.
                String details = remoteDevice.getDetails() != null
                        ? " model Name " + remoteDevice.getDetails().getModelDetails().getModelName() + " friendlyName " + remoteDevice.getDetails().getFriendlyName()
                        : "";
                // Type matching ignores case, so "dial" and "DIAL" land in the same branch.
                if (remoteDevice.getType().getType().equalsIgnoreCase("dial")) {
                    ProtocolNames.logTagged(new StringBuilder("got a dial device " + remoteDevice), details, "DeviceManager");
                    // addDialDevice and addUpnpDevice are each called while holding
                    // DeviceManager's lock, so other code holding that lock does not change the
                    // same lists at the same moment.
                    synchronized (deviceManager.lock) {
                        DeviceManager.addDialDevice(remoteDevice);
                    }
                } else if (remoteDevice.getType().getType().equalsIgnoreCase("MediaRenderer")) {
                    ProtocolNames.logTagged(new StringBuilder("got a UPNP device " + remoteDevice), details, "DeviceManager");
                    synchronized (deviceManager.lock) {
                        deviceManager.addUpnpDevice(remoteDevice);
                    }
                } else {
                    // This test lower-cases the full type string, urn and version included, unlike
                    // the branches above, which compare only the short type name.
                    if (remoteDevice.getType().toString().toLowerCase().contains("urn:roku-com:device:player")) {
                        MediaFileLogger.log("DeviceManager", " got a roku device " + remoteDevice + details);
                        // Roku players become primary devices only when the app aliases include Roku
                        String[] aliases = DeviceManager.getAppAliases("Screen Mirroring Samsung TV");
                        boolean supportsRoku = false;
                        // Any alias containing the checked letters, in any case, is enough; with
                        // an empty alias array the player goes to the secondary list.
                        for (String alias : aliases) {
                            if (alias.toUpperCase().contains("ROKU")) {
                                supportsRoku = true;
                                break;
                            }
                        }
                        if (supportsRoku) {
                            synchronized (deviceManager.lock) {
                                // Leaving the synchronized block through break handled releases
                                // the lock as usual; loadDevices runs while the lock is still
                                // held.
                                RokuRenderer rokuRenderer = new RokuRenderer(remoteDevice);
                                deviceManager.primaryDevices.add(rokuRenderer);
                                app.cast.CastController.loadDevices();
                                break handled;
                            }
                        }
                        // A player not taken as primary is added to the secondary list outside the
                        // lock, then falls through to the unknown-device log as well.
                        deviceManager.secondaryDevices.add(new RokuRenderer(remoteDevice));
                    }
                    ProtocolNames.logTagged(new StringBuilder("got a unknown device " + remoteDevice + " of type " + remoteDevice.getType().toString()), details, "DeviceManager");
                }
            }
        }
        Log.d("BrowseRegistryListener", "remoteDeviceAdded " + registry.toString() + " device " + remoteDevice.getDisplayString()
                + " type " + (remoteDevice.getType() != null ? remoteDevice.getType().getDisplayString() : "")
                + "" + (remoteDevice.getDetails() != null ? remoteDevice.getDetails().getBaseURL() : ""));
    }

    @Override // org.fourthline.cling.registry.DefaultRegistryListener
    public final void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice remoteDevice, Exception exc) {
        Log.d("BrowseRegistryListener", "remoteDeviceDiscoveryFailed" + registry.toString() + " device " + remoteDevice.getDisplayString());
    }

    @Override // org.fourthline.cling.registry.DefaultRegistryListener
    public final void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice remoteDevice) {
        Log.d("BrowseRegistryListener", "remoteDeviceDiscoveryStarted " + registry.toString() + " device " + remoteDevice.getDisplayString());
    }

    @Override // org.fourthline.cling.registry.DefaultRegistryListener
    public final void remoteDeviceRemoved(Registry registry, RemoteDevice remoteDevice) {
        DeviceManager deviceManager = DeviceManager.getInstance();
        // Same guard as in remoteDeviceAdded: only devices with a type string are passed on for
        // removal.
        if (!(remoteDevice == null || remoteDevice.getType() == null || remoteDevice.getType().getType() == null)) {
            // A fresh RemoteRenderer wrapper is built just to name the device to removeDevice; how
            // it is matched to the stored entry is decided by DeviceManager.
            deviceManager.removeDevice(new RemoteRenderer(remoteDevice));
        }
        Log.d("BrowseRegistryListener", "remoteDeviceRemoved" + registry.toString() + " device " + remoteDevice.getDisplayString());
    }
}
