// A stand-in for Cling's org.fourthline.cling.model.types.UDN (not served here): a device's
// unique device name, uuid:... in its description.
package org.fourthline.cling.model.types;

public class UDN {
    private final String identifier;

    public UDN(String udn) {
        String value = udn == null ? "" : udn.trim();
        // This stub strips uuid: in the constructor; in Cling only UDN.valueOf does that.
        this.identifier = value.startsWith("uuid:") ? value.substring(5) : value;
    }

    public String getIdentifierString() {
        return identifier;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UDN && identifier.equals(((UDN) other).identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifier;
    }
}
