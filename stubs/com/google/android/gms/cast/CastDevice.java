package com.google.android.gms.cast;

import android.os.Bundle;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the Google Cast framework's CastDevice: a Cast receiver's id, name, model and
 * address, carried in a MediaRouter route's extras (putInBundle / getFromBundle).
 */
public class CastDevice {
    static final String EXTRA_CAST_DEVICE = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";

    private final String deviceId;
    private final String friendlyName;
    private final String modelName;
    private final String host;

    /**
     * Public here, though the framework's CastDevice has no public constructor and is only read
     * from a route's extras.
     */
    public CastDevice(String deviceId, String friendlyName, String modelName, String host) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.host = host;
    }

    public static CastDevice getFromBundle(Bundle extras) {
        Bundle device = extras == null ? null : extras.getBundle(EXTRA_CAST_DEVICE);
        if (device == null) {
            return null;
        }
        return new CastDevice(device.getString("id"), device.getString("name"), device.getString("model"), device.getString("host"));
    }

    public void putInBundle(Bundle extras) {
        Bundle device = new Bundle();
        device.putString("id", deviceId);
        device.putString("name", friendlyName);
        device.putString("model", modelName);
        device.putString("host", host);
        extras.putBundle(EXTRA_CAST_DEVICE, device);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getModelName() {
        return modelName;
    }

    /** The device's address; null when it has none that parses. */
    public InetAddress getIpAddress() {
        try {
            return host == null ? null : InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public boolean isSameDevice(CastDevice other) {
        return other != null && deviceId != null && deviceId.equals(other.deviceId);
    }

    @Override
    public String toString() {
        return "CastDevice(" + friendlyName + ", " + deviceId + ")";
    }
}
