/*
 * A static-only helper with a private constructor: it passes null through and trims any other
 * string with String.trim.
 */
package app.core2;

public final class StringNormalizer {
    private StringNormalizer() {
    }

    /**
     * Returns the string without leading and trailing white space, or null for null.
     */
    public static String normalize(String value) {
        return value == null ? null : value.trim();
    }
}
