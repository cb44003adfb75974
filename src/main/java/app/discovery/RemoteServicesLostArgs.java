package app.discovery;

import java.io.Serializable;

import protocol.FieldInfo;

public final class RemoteServicesLostArgs implements Serializable {
    public static final FieldInfo DEVICE_FIELD = new FieldInfo((byte) 12, (short) 1);
    public static final FieldInfo SERVICES_FIELD = new FieldInfo((byte) 15, (short) 2);
    public static final FieldInfo SID_FIELD = new FieldInfo((byte) 11, (short) 3);
}
