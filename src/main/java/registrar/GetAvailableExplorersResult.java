/*
 * Declares only the header of field 0, which holds a successful reply's list value.
 */
package registrar;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetAvailableExplorersResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("", TType.LIST, (short) 0);
}
