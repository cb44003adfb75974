/*
 * Declares only the header of field 0, which holds a successful reply's struct value.
 */
package registrar;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetConnectionInfo2Result implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("", TType.STRUCT, (short) 0);
}
