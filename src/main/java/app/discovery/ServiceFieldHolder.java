package app.discovery;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;

public final class ServiceFieldHolder implements Serializable {
   /**
    * Field id 1 with type 12, a nested struct.
    */
   public static final TField SERVICE_FIELD = new TField("", (byte)12, (short)1);
}
