package app.core2;

/**
 * The arguments that b2.a_2 holds and passes on to each QueryCursor it makes.
 */
public final class QueryArgs {
}
