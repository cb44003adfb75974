/*
 * Holds Thrift field headers for a device-services struct argument and a string sid, plus a struct
 * result under field id 0.
 */
package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class ExchangeDeviceServicesArgs implements Serializable {
    public static final TField DEVICE_SERVICE_INFO_FIELD = new TField("", TType.STRUCT, (short) 1);
    public static final TField SID_FIELD = new TField("", TType.STRING, (short) 2);
    public static final TField SUCCESS_FIELD = new TField("", TType.STRUCT, (short) 0);
}
