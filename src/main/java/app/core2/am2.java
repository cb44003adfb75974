package app.core2;

/**
 * The arguments that b2.a_2 holds and passes on to each fm2 it makes.
 */
public final class am2 {
}
