/*
 * Null-tolerant equality: two nulls are equal, null and non-null are not, and otherwise a's equals
 * decides.
 */
package app.core2;

/**
 * Equality that allows nulls.
 */
public final class Compat {
    private Compat() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
