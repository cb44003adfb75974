/*
 * Int-backed flag values exposed through ValuedEnum.getValue; the named non-zero constants 1, 2,
 * 4, 8 and 16 are each a distinct single bit.
 */
package app.discovery;

import java.io.Serializable;

import support.ValuedEnum;

public final class DeviceFeatureFlags implements ValuedEnum, Serializable {

    public static final DeviceFeatureFlags NONE = new DeviceFeatureFlags(0);

    public static final DeviceFeatureFlags BIT_ONE = new DeviceFeatureFlags(1);

    public static final DeviceFeatureFlags BIT_TWO = new DeviceFeatureFlags(2);

    public static final DeviceFeatureFlags BIT_FOUR = new DeviceFeatureFlags(4);

    public static final DeviceFeatureFlags BIT_EIGHT = new DeviceFeatureFlags(8);

    public static final DeviceFeatureFlags BIT_SIXTEEN = new DeviceFeatureFlags(16);

    public final int value;

    /**
     * equals is not overridden, so two instances built with the same value are not equal; compare
     * getValue() results instead.
     */
    public DeviceFeatureFlags(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
