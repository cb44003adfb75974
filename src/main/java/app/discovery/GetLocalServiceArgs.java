package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;

public final class GetLocalServiceArgs implements Serializable {
    public static final TField NAME_FIELD = new TField("", (byte) 11, (short) 1);
    public static final TField SUCCESS_FIELD = new TField("", (byte) 15, (short) 0);
}
