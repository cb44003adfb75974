package app.core2;

/**
 * The source that QueryCursorFactory.createCursors makes its entries from; each QueryCursor
 * keeps it.
 */
public final class CursorSource {
}
