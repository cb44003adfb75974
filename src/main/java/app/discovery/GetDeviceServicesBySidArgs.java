package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class GetDeviceServicesBySidArgs implements Serializable {
    public static final TField SID_FIELD = new TField("", (byte) 11, (short) 1);
}
