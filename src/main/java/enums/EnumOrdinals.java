/*
 * Static helpers only; the private constructor prevents instances.
 */
package enums;

/**
 * Enum constants numbered from 1 in declaration order; 0 stands for null.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(Enum<?> value) {
        return value == null ? 0 : value.ordinal() + 1;
    }

    /**
     * Compares positions only, so null matches null, and constants of different enum types at the
     * same position also match.
     */
    public static boolean same(Enum<?> a, Enum<?> b) {
        return ordinal(a) == ordinal(b);
    }
}
