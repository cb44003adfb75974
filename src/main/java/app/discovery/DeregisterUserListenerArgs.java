package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class DeregisterUserListenerArgs implements Serializable {
    public static final TField CALLBACK_FIELD = new TField("", (byte) 12, (short) 1);
}
