package protocol;

import org.apache.thrift.protocol.TField;

/**
 * A Thrift field header: type and id.
 */
public final class FieldInfo extends TField {
    public FieldInfo(byte type, short id) {
        super("", type, id);
    }

    public FieldInfo(TField field) {
        super(field.name, field.type, field.id);
    }
}
