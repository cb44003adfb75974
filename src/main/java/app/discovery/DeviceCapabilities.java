/*
 * Wraps an int of capability flags with value equality: two instances match only when every bit is
 * the same, and the hash is the flags value itself.
 */
package app.discovery;

import java.io.Serializable;

/**
 * A device's capability flags.
 */
public final class DeviceCapabilities implements Serializable {
    public int flags;

    public DeviceCapabilities(DeviceCapabilities source) {
        this.flags = source.flags;
    }

    public final boolean matches(DeviceCapabilities other) {
        return other != null && this.flags == other.flags;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof DeviceCapabilities && matches((DeviceCapabilities) obj);
    }

    @Override
    public final int hashCode() {
        return this.flags;
    }
}
