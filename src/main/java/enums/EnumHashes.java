/*
 * Integer.hashCode returns the int itself, so hashOf(5) is 5.
 */
package enums;

public final class EnumHashes {
    public static int hashOf(int value) {
        return Integer.hashCode(value);
    }
}
