/*
 * Immutable record of what one cursor entry was made from: connection number, source, index, query
 * arguments, query count and SQL text.
 */
package app.core2;

/**
 * One entry made by QueryCursorFactory.createCursors: the entry at index in source, with the
 * values it was made with.
 */
public final class QueryCursor {
    public final int connectionNumber;
    public final CursorSource source;
    public final int index;
    public final QueryArgs args;
    /**
     * SqlQuery fills this from queryCount at this entry's index.
     */
    public final int queryCount;
    public final String sql;

    public QueryCursor(int connectionNumber, CursorSource source, int index, QueryArgs args, int queryCount, String sql) {
        this.connectionNumber = connectionNumber;
        this.source = source;
        this.index = index;
        this.args = args;
        this.queryCount = queryCount;
        this.sql = sql;
    }
}
