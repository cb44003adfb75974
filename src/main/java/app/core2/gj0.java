package app.core2;

/**
 * The source that gm2.d makes its entries from; each fm2 keeps it.
 */
public final class gj0 {
}
