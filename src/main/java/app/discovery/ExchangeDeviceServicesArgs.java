package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class ExchangeDeviceServicesArgs implements Serializable {
    public static final TField DEVICE_SERVICE_INFO_FIELD = new TField("", (byte) 12, (short) 1);
    public static final TField SID_FIELD = new TField("", (byte) 11, (short) 2);
    public static final TField SUCCESS_FIELD = new TField("", (byte) 12, (short) 0);
}
