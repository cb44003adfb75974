package app.discovery;

import java.io.Serializable;

import protocol.FieldInfo;

public final class ExchangeDeviceServicesArgs implements Serializable {
    public static final FieldInfo DEVICE_SERVICE_INFO_FIELD = new FieldInfo((byte) 12, (short) 1);
    public static final FieldInfo SID_FIELD = new FieldInfo((byte) 11, (short) 2);
    public static final FieldInfo SUCCESS_FIELD = new FieldInfo((byte) 12, (short) 0);
}
