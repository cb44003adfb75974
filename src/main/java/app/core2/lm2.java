package app.core2;

/**
 * Holds the bt1 that b2.a_2 reads.
 */
public final class lm2 {
    public static final bt1 j = new bt1();
}
