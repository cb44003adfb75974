/*
 * Filled by ThriftStruct.read, which passes each field header to readField. Fields absent from the
 * stream keep Java defaults: null for the strings and 0 for the numbers.
 */
package registrar;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * registerCallback's arguments: device (1), commChannelId (2), connType (3), flags (4), timeout (5).
 */
public final class RegisterCallbackArgs extends ThriftStruct {
    public String device;
    public String commChannelId;
    public int connType;
    /**
     * Read as an I16 into a short, so its value stays between -32768 and 32767.
     */
    public short flags;
    public int timeout;

    @Override
    protected boolean readField(Protocol protocol, TField field) {
        // A field is taken only when both its id and its expected type match. An id arriving with
        // another type returns false and is skipped, and the field keeps its earlier value.
        if (field.id == 1 && field.type == TType.STRING) {
            this.device = protocol.readString();
        } else if (field.id == 2 && field.type == TType.STRING) {
            this.commChannelId = protocol.readString();
        } else if (field.id == 3 && field.type == TType.I32) {
            this.connType = protocol.readI32();
        } else if (field.id == 4 && field.type == TType.I16) {
            this.flags = protocol.readI16();
        } else if (field.id == 5 && field.type == TType.I32) {
            this.timeout = protocol.readI32();
        } else {
            return false;
        }
        return true;
    }
}
