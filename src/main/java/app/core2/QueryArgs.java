package app.core2;

/**
 * The arguments that SqlQuery holds and passes on to each QueryCursor it makes.
 */
public final class QueryArgs {
}
