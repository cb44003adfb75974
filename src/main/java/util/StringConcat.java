/*
 * Builds one string from text and ints, with the ints in decimal; for example, ("a", 1, "b", 2)
 * gives a1b2, and a null string appears as null.
 */
package util;

public final class StringConcat {
    private StringConcat() {
    }

    /**
     * Joins the four parts in order.
     */
    public static String concat(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
}
