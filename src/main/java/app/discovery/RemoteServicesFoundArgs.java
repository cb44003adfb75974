package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class RemoteServicesFoundArgs implements Serializable {
    public static final TField DEVICE_FIELD = new TField("", (byte) 12, (short) 1);
    public static final TField SERVICES_FIELD = new TField("", (byte) 15, (short) 2);
    public static final TField SID_FIELD = new TField("", (byte) 11, (short) 3);
}
