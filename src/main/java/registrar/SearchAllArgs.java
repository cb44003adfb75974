/*
 * Extends the service-and-ids argument reader with a boolean at field 3. readField takes that
 * field itself and hands every other field to ServiceListArgs.
 */
package registrar;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;

/**
 * searchAll's arguments: the service and channel list, and whether they replace the ones set
 * before (field 3), as RegistrarClient.searchAll writes them.
 */
public final class SearchAllArgs extends ServiceListArgs {
    public boolean replace;

    @Override
    protected boolean readField(Protocol protocol, TField field) {
        // A field 3 of another type falls through to the parent, which declines it, so replace
        // stays as it was, false unless set before.
        if (field.id == 3 && field.type == TType.BOOL) {
            this.replace = protocol.readBool();
            return true;
        }
        return super.readField(protocol, field);
    }
}
