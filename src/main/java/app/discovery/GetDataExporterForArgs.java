/*
 * Holds the Thrift field header for its single string argument, sid, field id 1.
 */
package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class GetDataExporterForArgs implements Serializable {
    public static final TField SID_FIELD = new TField("", TType.STRING, (short) 1);
}
