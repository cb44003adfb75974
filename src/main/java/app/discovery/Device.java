/*
 * Models a device as a Thrift struct holding a name, an id and a string-keyed map of Route values.
 * It is read through ThriftStruct's readField hook and written by write. Every field is optional
 * on the wire: write skips any that is null and readField sets only the ones it meets, so unset
 * fields stay null after a round trip. Equality, hashing and matching all compare the same three
 * fields, and Route.equals compares the routes maps entry by entry.
 */
package app.discovery;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TType;
import protocol.Protocol;
import protocol.ThriftStruct;

/**
 * A device as the registrar knows it: its name, its id (the UDN) and its routes by route key
 * ("inet", "cloud", ...).
 */
public final class Device extends ThriftStruct {
    public static final TField NAME_FIELD = new TField("", TType.STRING, (short) 1);
    public static final TField ID_FIELD = new TField("", TType.STRING, (short) 2);
    public static final TField ROUTES_FIELD = new TField("", TType.MAP, (short) 3);

    public String name;
    public String id;
    public Map<String, Route> routes;

    public Device() {
    }

    public Device(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Copies deeply: the map and each Route are new objects, so later changes to the source's
     * routes do not reach this copy; a null route value stays null under its key.
     */
    public Device(Device source) {
        this.name = source.name;
        this.id = source.id;
        if (source.routes != null) {
            this.routes = new HashMap<>();
            for (Map.Entry<String, Route> entry : source.routes.entrySet()) {
                Route route = entry.getValue();
                this.routes.put(entry.getKey(), route == null ? null : new Route(route.address, route.port));
            }
        }
    }

    /**
     * Adds route under key, creating the route map on first use.
     */
    public final void putRoute(Route route, String key) {
        // Creating the map only on first use means a device with no routes writes no field 3 at
        // all, because write skips a null map.
        if (this.routes == null) {
            this.routes = new HashMap<>();
        }
        this.routes.put(key, route);
    }

    @Override
    protected final boolean readField(Protocol protocol, TField field) {
        // Each branch checks both id and wire type, so a known id that arrives with an unexpected
        // type reaches the false return and nothing is read here.
        if (field.id == 1 && field.type == TType.STRING) {
            this.name = protocol.readString();
        } else if (field.id == 2 && field.type == TType.STRING) {
            this.id = protocol.readString();
        } else if (field.id == 3 && field.type == TType.MAP) {
            TMap mapInfo = protocol.readMapBegin();
            // Sizing at twice the entry count stops the map from rehashing while it fills; for
            // example, 3 routes give capacity 6, which HashMap rounds to 8 with room for 6.
            this.routes = new HashMap<>(2 * mapInfo.size);
            for (int i = 0; i < mapInfo.size; i++) {
                String key = protocol.readString();
                Route route = new Route();
                route.read(protocol);
                this.routes.put(key, route);
            }
            protocol.readMapEnd();
        } else {
            return false;
        }
        return true;
    }

    public final void write(Protocol protocol) {
        protocol.writeStructBegin();
        if (this.name != null) {
            protocol.writeFieldBegin(NAME_FIELD);
            protocol.writeString(this.name);
            protocol.writeFieldEnd();
        }
        if (this.id != null) {
            protocol.writeFieldBegin(ID_FIELD);
            protocol.writeString(this.id);
            protocol.writeFieldEnd();
        }
        if (this.routes != null) {
            protocol.writeFieldBegin(ROUTES_FIELD);
            // The map header carries the key type, the value type and the count, so the count
            // written must equal the number of entries that follow.
            protocol.writeMapBegin(new TMap(TType.STRING, TType.STRUCT, this.routes.size()));
            for (Map.Entry<String, Route> entry : this.routes.entrySet()) {
                protocol.writeString(entry.getKey());
                entry.getValue().write(protocol);
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    /**
     * Field by field: two nulls match, null against a value does not.
     */
    public final boolean fieldsEqual(Device other) {
        if (other == null) {
            return false;
        }
        return Objects.equals(this.name, other.name) && Objects.equals(this.id, other.id) && Objects.equals(this.routes, other.routes);
    }

    public final boolean matches(Device other) {
        return fieldsEqual(other);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Device && fieldsEqual((Device) obj);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that fieldsEqual compares, so equal devices get equal
        // hashes, as HashMap and HashSet require.
        return new support.HashCodeBuilder().append(this.name).append(this.id).append(this.routes).hash;
    }

    @Override
    public final String toString() {
        // The text form shows the id under the label uuid.
        return "Device(name:" + this.name + ", uuid:" + this.id + ", routes:" + this.routes + ")";
    }
}
