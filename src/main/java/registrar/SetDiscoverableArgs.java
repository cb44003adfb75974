/*
 * Reads the three setDiscoverable arguments one field at a time, matching each on both id and wire
 * type. An absent field leaves its member at the Java default: type 0, services null, enabled
 * false.
 */
package registrar;

import java.util.List;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * setDiscoverable's arguments: the type (1), the service ids it applies to (2), on or off (3).
 */
public final class SetDiscoverableArgs extends ThriftStruct {
    public int type;
    public List<String> services;
    public boolean enabled;

    @Override
    protected boolean readField(Protocol protocol, TField field) {
        if (field.id == 1 && field.type == TType.I32) {
            this.type = protocol.readI32();
        } else if (field.id == 2 && field.type == TType.LIST) {
            this.services = readStrings(protocol);
        } else if (field.id == 3 && field.type == TType.BOOL) {
            this.enabled = protocol.readBool();
        } else {
            // A known id with the wrong type is declined just like an unknown id, so it never sets
            // its member.
            return false;
        }
        return true;
    }
}
