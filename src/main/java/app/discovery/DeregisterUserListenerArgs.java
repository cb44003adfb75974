package app.discovery;

import java.io.Serializable;

import protocol.FieldInfo;

public final class DeregisterUserListenerArgs implements Serializable {
    public static final FieldInfo CALLBACK_FIELD = new FieldInfo((byte) 12, (short) 1);
}
