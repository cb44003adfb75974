package app.discovery;

import java.io.Serializable;
import protocol.FieldInfo;

public final class ServiceFieldHolder implements Serializable {
   /**
    * Field id 1 with type 12, a nested struct.
    */
   public static final FieldInfo SERVICE_FIELD = new FieldInfo((byte)12, (short)1);
}
