/*
 * A value object describing a device through six optional strings and an optional
 * DeviceCapabilities, each with a field descriptor numbered 1 to 7. Equality runs through matches,
 * which compares field by field. Two nulls count as equal and a single null as a mismatch, and
 * capabilities is delegated to DeviceCapabilities.matches. equals only adds the null and type
 * checks. hashCode walks the same seven fields in the same order, and a copy constructor builds a
 * new instance from another.
 */
package app.discovery;

import java.io.Serializable;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class ExtendedDeviceInfo implements Serializable {

    public static final TField DEVICE_CLASS_MAJOR_FIELD = new TField("", TType.STRING, (short) 1);

    public static final TField DEVICE_CLASS_MINOR_FIELD = new TField("", TType.STRING, (short) 2);

    public static final TField MANUFACTURER_FIELD = new TField("", TType.STRING, (short) 3);

    public static final TField MODEL_FIELD = new TField("", TType.STRING, (short) 4);

    public static final TField OS_MAJOR_FIELD = new TField("", TType.STRING, (short) 5);

    public static final TField OS_MINOR_FIELD = new TField("", TType.STRING, (short) 6);

    /**
     * The only struct-typed field; the other six are strings.
     */
    public static final TField CAPABILITIES_FIELD = new TField("", TType.STRUCT, (short) 7);

    /**
     * Any field may be null, meaning absent, and matches, hashCode and toString each handle null
     * as a distinct value.
     */
    public String deviceClassMajor;

    public String deviceClassMinor;

    public String manufacturer;

    public String model;

    public String osMajor;

    public String osMinor;

    public DeviceCapabilities capabilities;

    /**
     * For each field in declaration order, a presence flag is appended, then the value, but only
     * when it is non-null. Strings contribute by content and capabilities through its own
     * hashCode.
     */
    public final int hashCode() {
        support.HashCodeBuilder hashBuilder = new support.HashCodeBuilder();
        boolean hasDeviceClassMajor = this.deviceClassMajor != null;
        hashBuilder.appendBoolean(hasDeviceClassMajor);
        if (hasDeviceClassMajor) {
            hashBuilder.appendObject(this.deviceClassMajor);
        }
        boolean hasDeviceClassMinor = this.deviceClassMinor != null;
        hashBuilder.appendBoolean(hasDeviceClassMinor);
        if (hasDeviceClassMinor) {
            hashBuilder.appendObject(this.deviceClassMinor);
        }
        boolean hasManufacturer = this.manufacturer != null;
        hashBuilder.appendBoolean(hasManufacturer);
        if (hasManufacturer) {
            hashBuilder.appendObject(this.manufacturer);
        }
        boolean hasModel = this.model != null;
        hashBuilder.appendBoolean(hasModel);
        if (hasModel) {
            hashBuilder.appendObject(this.model);
        }
        boolean hasOsMajor = this.osMajor != null;
        hashBuilder.appendBoolean(hasOsMajor);
        if (hasOsMajor) {
            hashBuilder.appendObject(this.osMajor);
        }
        boolean hasOsMinor = this.osMinor != null;
        hashBuilder.appendBoolean(hasOsMinor);
        if (hasOsMinor) {
            hashBuilder.appendObject(this.osMinor);
        }
        boolean hasCapabilities = this.capabilities != null;
        hashBuilder.appendBoolean(hasCapabilities);
        if (hasCapabilities) {
            hashBuilder.appendObject(this.capabilities);
        }
        return hashBuilder.hash;
    }

    /**
     * Returns false for a null argument, or at the first field that differs, checking in
     * declaration order. Example: two instances that both have model "A" and every other field
     * null match. Setting only one side's osMinor to a value makes the check fail at the osMinor
     * step.
     */
    public final boolean matches(ExtendedDeviceInfo extendedDeviceInfo) {
        if (extendedDeviceInfo == null) {
            return false;
        }
        boolean hasDeviceClassMajor = this.deviceClassMajor != null;
        boolean otherHasDeviceClassMajor = extendedDeviceInfo.deviceClassMajor != null;
        if (hasDeviceClassMajor || otherHasDeviceClassMajor) {
            if (!hasDeviceClassMajor || !otherHasDeviceClassMajor) {
                return false;
            }
            // String.equals is case-sensitive, so "Phone" and "phone" do not match.
            if (!this.deviceClassMajor.equals(extendedDeviceInfo.deviceClassMajor)) {
                return false;
            }
        }
        boolean hasDeviceClassMinor = this.deviceClassMinor != null;
        boolean otherHasDeviceClassMinor = extendedDeviceInfo.deviceClassMinor != null;
        if (hasDeviceClassMinor || otherHasDeviceClassMinor) {
            if (!hasDeviceClassMinor || !otherHasDeviceClassMinor) {
                return false;
            }
            if (!this.deviceClassMinor.equals(extendedDeviceInfo.deviceClassMinor)) {
                return false;
            }
        }
        boolean hasManufacturer = this.manufacturer != null;
        boolean otherHasManufacturer = extendedDeviceInfo.manufacturer != null;
        if (hasManufacturer || otherHasManufacturer) {
            if (!hasManufacturer || !otherHasManufacturer) {
                return false;
            }
            if (!this.manufacturer.equals(extendedDeviceInfo.manufacturer)) {
                return false;
            }
        }
        boolean hasModel = this.model != null;
        boolean otherHasModel = extendedDeviceInfo.model != null;
        if (hasModel || otherHasModel) {
            if (!hasModel || !otherHasModel) {
                return false;
            }
            if (!this.model.equals(extendedDeviceInfo.model)) {
                return false;
            }
        }
        boolean hasOsMajor = this.osMajor != null;
        boolean otherHasOsMajor = extendedDeviceInfo.osMajor != null;
        if (hasOsMajor || otherHasOsMajor) {
            if (!hasOsMajor || !otherHasOsMajor) {
                return false;
            }
            if (!this.osMajor.equals(extendedDeviceInfo.osMajor)) {
                return false;
            }
        }
        boolean hasOsMinor = this.osMinor != null;
        boolean otherHasOsMinor = extendedDeviceInfo.osMinor != null;
        if (hasOsMinor || otherHasOsMinor) {
            if (!hasOsMinor || !otherHasOsMinor) {
                return false;
            }
            if (!this.osMinor.equals(extendedDeviceInfo.osMinor)) {
                return false;
            }
        }
        boolean hasCapabilities = this.capabilities != null;
        boolean otherHasCapabilities = extendedDeviceInfo.capabilities != null;
        if (hasCapabilities || otherHasCapabilities) {
            if (!hasCapabilities || !otherHasCapabilities) {
                return false;
            }
            // capabilities is compared with matches rather than equals, so its comparison follows
            // DeviceCapabilities' own rules.
            if (!this.capabilities.matches(extendedDeviceInfo.capabilities)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leaves all seven fields null.
     */
    public ExtendedDeviceInfo() {
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Any object that is not an ExtendedDeviceInfo is unequal; because the class is final, no
        // subclass can reach matches here.
        if (obj instanceof ExtendedDeviceInfo) {
            return matches((ExtendedDeviceInfo) obj);
        }
        return false;
    }

    public final String toString() {
        // The prefix is "ExtendedInfo(" and the OS keys print as OSMajor and OSMinor. With all
        // fields null the output is ExtendedInfo(deviceClassMajor:null, deviceClassMinor:null,
        // manufacturer:null, model:null, OSMajor:null, OSMinor:null).
        StringBuffer buffer = new StringBuffer("ExtendedInfo(");
        buffer.append("deviceClassMajor:");
        if (this.deviceClassMajor == null) {
            buffer.append("null");
        } else {
            buffer.append(this.deviceClassMajor);
        }
        buffer.append(", ");
        buffer.append("deviceClassMinor:");
        if (this.deviceClassMinor == null) {
            buffer.append("null");
        } else {
            buffer.append(this.deviceClassMinor);
        }
        buffer.append(", ");
        buffer.append("manufacturer:");
        if (this.manufacturer == null) {
            buffer.append("null");
        } else {
            buffer.append(this.manufacturer);
        }
        buffer.append(", ");
        buffer.append("model:");
        if (this.model == null) {
            buffer.append("null");
        } else {
            buffer.append(this.model);
        }
        buffer.append(", ");
        buffer.append("OSMajor:");
        if (this.osMajor == null) {
            buffer.append("null");
        } else {
            buffer.append(this.osMajor);
        }
        buffer.append(", ");
        buffer.append("OSMinor:");
        if (this.osMinor == null) {
            buffer.append("null");
        } else {
            buffer.append(this.osMinor);
        }
        // Unlike the six strings, capabilities is left out of the text entirely when null rather
        // than printed as null.
        if (this.capabilities != null) {
            buffer.append(", ");
            buffer.append("capabilities:");
            if (this.capabilities == null) {
                buffer.append("null");
            } else {
                buffer.append(this.capabilities);
            }
        }
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Throws NullPointerException if the source is null. Strings are shared by reference, which
     * works because Java strings are immutable. capabilities is rebuilt through the
     * DeviceCapabilities constructor, so the copy holds a new object rather than the source's.
     */
    public ExtendedDeviceInfo(ExtendedDeviceInfo extendedDeviceInfo) {
        if (extendedDeviceInfo.deviceClassMajor != null) {
            this.deviceClassMajor = extendedDeviceInfo.deviceClassMajor;
        }
        if (extendedDeviceInfo.deviceClassMinor != null) {
            this.deviceClassMinor = extendedDeviceInfo.deviceClassMinor;
        }
        if (extendedDeviceInfo.manufacturer != null) {
            this.manufacturer = extendedDeviceInfo.manufacturer;
        }
        if (extendedDeviceInfo.model != null) {
            this.model = extendedDeviceInfo.model;
        }
        if (extendedDeviceInfo.osMajor != null) {
            this.osMajor = extendedDeviceInfo.osMajor;
        }
        if (extendedDeviceInfo.osMinor != null) {
            this.osMinor = extendedDeviceInfo.osMinor;
        }
        if (extendedDeviceInfo.capabilities != null) {
            this.capabilities = new DeviceCapabilities(extendedDeviceInfo.capabilities);
        }
    }
}
