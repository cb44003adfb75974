/*
 * Multiplies by one constant, rotates left 15 bits, then multiplies by the other, so the high
 * input bits reach the low ones.
 */
package hash;

/**
 * Hash spreading for open-addressed tables.
 */
public final class HashUtil {
    private static final int C1 = 0xcc9e2d51;
    private static final int C2 = 0x1b873593;

    private HashUtil() {
    }

    /** Spreads the bits of a hash code so that tables indexed by its low bits stay balanced. */
    public static int smear(int hashCode) {
        return C2 * Integer.rotateLeft(hashCode * C1, 15);
    }
}
