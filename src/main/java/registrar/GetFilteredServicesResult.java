package registrar;

import java.io.Serializable;

import protocol.FieldInfo;

public final class GetFilteredServicesResult implements Serializable {
    public static final FieldInfo SUCCESS_FIELD = new FieldInfo((byte) 15, (short) 0);
}
