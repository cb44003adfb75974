package app.discovery;

import java.io.Serializable;

import protocol.FieldInfo;

public final class RegisterUserListenerArgs implements Serializable {
    public static final FieldInfo CALLBACK_FIELD = new FieldInfo((byte) 12, (short) 1);
    public static final FieldInfo FLAG_FIELD = new FieldInfo((byte) 2, (short) 2);
    public static final FieldInfo SUCCESS_FIELD = new FieldInfo((byte) 12, (short) 0);
}
