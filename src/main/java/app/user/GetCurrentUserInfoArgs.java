package app.user;

import java.io.Serializable;

import protocol.FieldInfo;

public final class GetCurrentUserInfoArgs implements Serializable {
    public static final FieldInfo CURRENT_USER_INFO_FIELD = new FieldInfo((byte) 2, (short) 1);
}
