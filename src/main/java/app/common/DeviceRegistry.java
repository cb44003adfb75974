package app.common;

import app.discovery.Device2;

import whisper.PlatformManager;

/**
 * The local device as the platform describes it.
 */
public final class DeviceRegistry {
    /**
     * A copy, so callers may change its routes.
     */
    public static Device2 getLocalDevice() {
        return new Device2(PlatformManager.getInstance().getLocalDevice());
    }

    public static String getLocalDeviceId() {
        return PlatformManager.getInstance().getLocalDevice().id;
    }

    public static boolean isLocalDevice(Device2 device) {
        return device != null && getLocalDeviceId().equals(device.id);
    }
}
