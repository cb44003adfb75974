/*
 * Wraps one optional service id string as a Thrift struct with field 1, read through
 * ThriftStruct's readField hook and written by write. fieldsEqual, matches, equals and hashCode
 * all use only serviceId, so two descriptions with the same id are interchangeable as map keys or
 * in lists sent to the registrar.
 */
package app.discovery;

import java.util.Objects;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * A service description: the id a service is found and connected by (e.g. "amzn.wp.install").
 */
public final class ServiceDescription extends ThriftStruct {
    public static final TField SERVICE_ID_FIELD = new TField("", TType.STRING, (short) 1);

    public String serviceId;

    public ServiceDescription() {
    }

    public ServiceDescription(String serviceId) {
        this.serviceId = serviceId;
    }

    public ServiceDescription(ServiceDescription source) {
        this.serviceId = source.serviceId;
    }

    @Override
    protected final boolean readField(Protocol protocol, TField field) {
        if (field.id == 1 && field.type == TType.STRING) {
            this.serviceId = protocol.readString();
        } else {
            return false;
        }
        return true;
    }

    public final void write(Protocol protocol) {
        protocol.writeStructBegin();
        // A null id writes an empty struct, which reads back as a description whose serviceId
        // stays null.
        if (this.serviceId != null) {
            protocol.writeFieldBegin(SERVICE_ID_FIELD);
            protocol.writeString(this.serviceId);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public final boolean fieldsEqual(ServiceDescription other) {
        // Two descriptions with null ids match each other, and a null argument never matches.
        return other != null && Objects.equals(this.serviceId, other.serviceId);
    }

    public final boolean matches(ServiceDescription other) {
        return fieldsEqual(other);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ServiceDescription && fieldsEqual((ServiceDescription) obj);
    }

    @Override
    public final int hashCode() {
        return new support.HashCodeBuilder().append(this.serviceId).hash;
    }

    @Override
    public final String toString() {
        return "Description(sid:" + this.serviceId + ")";
    }
}
