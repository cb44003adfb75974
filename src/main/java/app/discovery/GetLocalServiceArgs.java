/*
 * Holds Thrift field headers for a string name argument and a list result, which takes field id 0.
 */
package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetLocalServiceArgs implements Serializable {
    public static final TField NAME_FIELD = new TField("", TType.STRING, (short) 1);
    public static final TField SUCCESS_FIELD = new TField("", TType.LIST, (short) 0);
}
