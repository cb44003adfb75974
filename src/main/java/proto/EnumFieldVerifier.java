/*
 * Every number passes the verifier, so isInRange is always true and no value of the field is
 * treated as unrecognized.
 */
package proto;

import com.google.protobuf.Internal;

/**
 * The enum verifier of a message's enum field. The enum's values are not in the tree, so every
 * number is kept, as open (proto3) enums keep unknown values.
 */
public final class EnumFieldVerifier {
    public static final Internal.EnumVerifier INSTANCE = number -> true;

    private EnumFieldVerifier() {
    }
}
