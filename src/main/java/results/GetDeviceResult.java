package results;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class GetDeviceResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("", (byte) 12, (short) 0);
}
