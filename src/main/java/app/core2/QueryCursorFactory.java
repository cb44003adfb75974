package app.core2;

import java.util.List;

/**
 * Makes the entries of one source: b2.a_2 makes one QueryCursor per entry.
 */
public interface QueryCursorFactory {
    List<? extends QueryCursor> createCursors(int connectionNumber, CursorSource source, int[] queryCount);
}
