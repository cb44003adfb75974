package app.core2;

/**
 * The value that lm2.j shares.
 */
public final class bt1 {
}
