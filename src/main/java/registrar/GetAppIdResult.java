package registrar;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class GetAppIdResult implements Serializable {
    public static final TField SUCCESS_FIELD = new TField("", (byte) 11, (short) 0);
}
