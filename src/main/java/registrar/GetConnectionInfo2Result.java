package registrar;

import java.io.Serializable;

import protocol.FieldInfo;

public final class GetConnectionInfo2Result implements Serializable {
    public static final FieldInfo SUCCESS_FIELD = new FieldInfo((byte) 12, (short) 0);
}
