package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class RegisterUserListenerArgs implements Serializable {
    public static final TField CALLBACK_FIELD = new TField("", (byte) 12, (short) 1);
    public static final TField FLAG_FIELD = new TField("", (byte) 2, (short) 2);
    public static final TField SUCCESS_FIELD = new TField("", (byte) 12, (short) 0);
}
