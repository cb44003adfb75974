package registrar;

import org.apache.thrift.protocol.TField;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * registerCallback's arguments: device (1), commChannelId (2), connType (3), flags (4), timeout (5).
 */
public final class RegisterCallbackArgs extends ThriftStruct {
    public String device;
    public String commChannelId;
    public int connType;
    public short flags;
    public int timeout;

    @Override
    protected boolean readField(Protocol protocol, TField field) {
        if (field.id == 1 && field.type == 11) {
            this.device = protocol.readString();
        } else if (field.id == 2 && field.type == 11) {
            this.commChannelId = protocol.readString();
        } else if (field.id == 3 && field.type == 8) {
            this.connType = protocol.readI32();
        } else if (field.id == 4 && field.type == 6) {
            this.flags = protocol.readI16();
        } else if (field.id == 5 && field.type == 8) {
            this.timeout = protocol.readI32();
        } else {
            return false;
        }
        return true;
    }
}
