/*
 * Holds one shared field descriptor: a struct-typed field with id 1.
 */
package app.discovery;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class ServiceFieldHolder implements Serializable {
   public static final TField SERVICE_FIELD = new TField("", TType.STRUCT, (short)1);
}
