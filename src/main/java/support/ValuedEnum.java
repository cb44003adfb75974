package support;

import org.apache.thrift.TEnum;

/**
 * A Thrift enum value.
 */
public interface ValuedEnum extends TEnum {
}
