package registrar;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class RegisterServiceResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("", (byte) 12, (short) 0);
}
