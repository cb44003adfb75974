package results;

import java.io.Serializable;

import protocol.FieldInfo;

public final class DevicesAndRoutesResult implements Serializable {
    public static final FieldInfo SUCCESS_FIELD = new FieldInfo((byte) 15, (short) 0);
}
