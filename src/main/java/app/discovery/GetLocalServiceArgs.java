package app.discovery;

import java.io.Serializable;

import protocol.FieldInfo;

public final class GetLocalServiceArgs implements Serializable {
    public static final FieldInfo NAME_FIELD = new FieldInfo((byte) 11, (short) 1);
    public static final FieldInfo SUCCESS_FIELD = new FieldInfo((byte) 15, (short) 0);
}
