/*
 * Holds an optional list of service descriptions and moves it to and from the wire as a
 * Thrift-style struct with one list field, id 1. read walks fields until the STOP marker. It
 * builds the list from nested ServiceDescription.read calls and passes anything else to
 * ProtocolUtil.skipField. write emits the mirror image. equals, hashCode and toString all treat a
 * null list as its own state, distinct from an empty list.
 */
package app.discovery;

import app.core.ProtocolUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;

public final class DescriptionList implements Serializable {

    /**
     * Only write uses this descriptor. read checks the raw id 1 and type 15 (TType.LIST) instead,
     * so both places must change together.
     */
    public static final TField SERVICES_FIELD = new TField("", TType.LIST, (short) 1);

    /**
     * Null means the field is absent, and write then leaves it out entirely. A null list therefore
     * round-trips as null, while an empty list is written with size 0 and reads back empty.
     */
    public List<ServiceDescription> services;

    public final void read(Protocol protocol) {
        protocol.readStructBegin();
        while (true) {
            TField field = protocol.readFieldBegin();
            byte fieldType = field.type;
            // Type 0 is the STOP marker that ends every struct and is the loop's only exit.
            if (fieldType == 0) {
                protocol.readStructEnd();
                return;
            } else if (field.id != 1) {
                ProtocolUtil.skipField(protocol, fieldType);
            } else if (fieldType == 15) {
                TList listInfo = protocol.readListBegin();
                // Each occurrence of field 1 builds a new list that replaces the earlier one, so
                // if the field appears twice the last copy wins.
                this.services = new ArrayList(listInfo.size);
                for (int i = 0; i < listInfo.size; i++) {
                    ServiceDescription description = new ServiceDescription();
                    description.read(protocol);
                    this.services.add(description);
                }
                protocol.readListEnd();
            } else {
                // Field 1 with any type other than a list is skipped, which leaves services
                // unchanged (null on a new object).
                ProtocolUtil.skipField(protocol, fieldType);
            }
            protocol.readFieldEnd();
        }
    }

    public final void write(Protocol protocol) {
        protocol.writeStructBegin();
        if (this.services != null) {
            protocol.writeFieldBegin(SERVICES_FIELD);
            protocol.writeListBegin(new TList(TType.STRUCT, this.services.size()));
            for (ServiceDescription description : this.services) {
                description.write(protocol);
            }
            protocol.writeListEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DescriptionList)) {
            return false;
        }
        DescriptionList other = (DescriptionList) obj;
        boolean hasServices = this.services != null;
        boolean otherHasServices = other.services != null;
        // Two null lists count as equal, and exactly one null is unequal. Otherwise List.equals
        // compares the lists element by element, in order.
        if (hasServices || otherHasServices) {
            if (!hasServices || !otherHasServices) {
                return false;
            }
            if (!this.services.equals(other.services)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        support.HashCodeBuilder hashBuilder = new support.HashCodeBuilder();
        boolean hasServices = this.services != null;
        hashBuilder.appendBoolean(hasServices);
        if (hasServices) {
            hashBuilder.appendObject(this.services);
        }
        return hashBuilder.hash;
    }

    public final String toString() {
        StringBuffer buffer = new StringBuffer("DescriptionList(");
        buffer.append("services:");
        if (this.services == null) {
            buffer.append("null");
        } else {
            buffer.append(this.services);
        }
        buffer.append(")");
        return buffer.toString();
    }
}
