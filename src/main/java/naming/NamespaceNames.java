/*
 * nameOf returns the number's decimal digits, so 42 gives 42 and -3 gives -3.
 */
package naming;

/**
 * Configuration namespaces are known here by their number alone.
 */
public final class NamespaceNames {
    public static String nameOf(int namespace) {
        return Integer.toString(namespace);
    }
}
