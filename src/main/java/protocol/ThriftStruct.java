/*
 * Drives reading of a whole struct. read opens the struct and loops over field headers until STOP.
 * Each header is offered to the subclass's readField, and any field it declines is skipped by
 * type, so the stream stays aligned. readStrings reads one list of strings between its begin and
 * end calls.
 */
package protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TType;

import app.core.ProtocolUtil;

/**
 * A Thrift struct as it is read: each field the struct knows is taken by readField, any other is
 * skipped.
 */
public abstract class ThriftStruct implements Serializable {
    public final void read(Protocol protocol) {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            if (field.type == TType.STOP) {
                protocol.readStructEnd();
                return;
            }
            // A declined field is skipped whole, including nested values, so the next
            // readFieldBegin starts exactly at a field header.
            if (!readField(protocol, field)) {
                ProtocolUtil.skipField(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
    }

    /**
     * Reads the field's value when the struct knows it (by id and type); false leaves it unread.
     */
    protected abstract boolean readField(Protocol protocol, TField field);

    protected static List<String> readStrings(Protocol protocol) {
        TList list = protocol.readListBegin();
        // The announced size sets the initial capacity; a size of 0 gives an empty list and reads
        // no strings.
        List<String> strings = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; i++) {
            strings.add(protocol.readString());
        }
        protocol.readListEnd();
        return strings;
    }
}
