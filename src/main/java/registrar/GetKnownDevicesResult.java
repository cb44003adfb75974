package registrar;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class GetKnownDevicesResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("", (byte) 15, (short) 0);
}
