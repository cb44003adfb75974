/*
 * Reads the argument shape that several registrar calls share. Subclasses add fields by overriding
 * readField and falling back to this one for the rest.
 */
package registrar;

import java.util.List;

import app.discovery.ServiceDescription;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * A service (field 1) and a list of ids (field 2), as registerService, search, searchAll and
 * registerDataExporter send them.
 */
public class ServiceListArgs extends ThriftStruct {
    public ServiceDescription description;
    public List<String> ids;

    @Override
    protected boolean readField(Protocol protocol, TField field) {
        if (field.id == 1 && field.type == TType.STRUCT) {
            // A fresh description for each field 1, so a repeated field replaces the earlier one
            // instead of merging into it.
            this.description = new ServiceDescription();
            this.description.read(protocol);
        } else if (field.id == 2 && field.type == TType.LIST) {
            this.ids = readStrings(protocol);
        } else {
            // False tells the ThriftStruct caller the field was not taken, and description and ids
            // keep their earlier values.
            return false;
        }
        return true;
    }
}
