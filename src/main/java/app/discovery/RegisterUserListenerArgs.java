/*
 * Holds Thrift field headers for a callback struct argument and a boolean flag argument, plus a
 * struct result under field id 0.
 */
package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class RegisterUserListenerArgs implements Serializable {
    public static final TField CALLBACK_FIELD = new TField("", TType.STRUCT, (short) 1);
    public static final TField FLAG_FIELD = new TField("", TType.BOOL, (short) 2);
    public static final TField SUCCESS_FIELD = new TField("", TType.STRUCT, (short) 0);
}
