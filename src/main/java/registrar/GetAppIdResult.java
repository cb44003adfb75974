package registrar;

import java.io.Serializable;

import protocol.FieldInfo;

public final class GetAppIdResult implements Serializable {
    public static final FieldInfo SUCCESS_FIELD = new FieldInfo((byte) 11, (short) 0);
}
