package app.discovery;

import java.io.Serializable;

import protocol.FieldInfo;

public final class GetDeviceServicesBySidArgs implements Serializable {
    public static final FieldInfo SID_FIELD = new FieldInfo((byte) 11, (short) 1);
}
