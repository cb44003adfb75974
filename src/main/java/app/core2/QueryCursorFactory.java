/*
 * Interface for making one source's cursor entries from a connection number, the source and an
 * array of query counts.
 */
package app.core2;

import java.util.List;

/**
 * Makes the entries of one source: SqlQuery makes one QueryCursor per entry.
 */
public interface QueryCursorFactory {
    List<? extends QueryCursor> createCursors(int connectionNumber, CursorSource source, int[] queryCount);
}
