package app.user;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class GetCurrentUserInfoArgs implements Serializable {
    public static final TField CURRENT_USER_INFO_FIELD = new TField("", (byte) 2, (short) 1);
}
