/*
 * Holds only the Thrift field header for the callback struct argument, field id 1.
 */
package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class DeregisterUserListenerArgs implements Serializable {
    public static final TField CALLBACK_FIELD = new TField("", TType.STRUCT, (short) 1);
}
