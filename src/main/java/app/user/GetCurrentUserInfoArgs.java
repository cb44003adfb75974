/*
 * Declares the Thrift field header for argument id 1, a boolean, of the current-user-info call.
 */
package app.user;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetCurrentUserInfoArgs implements Serializable {
    public static final TField CURRENT_USER_INFO_FIELD = new TField("", TType.BOOL, (short) 1);
}
