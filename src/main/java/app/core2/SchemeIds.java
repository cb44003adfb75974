/*
 * Holds the shared default scheme id; compare against it with equals, not ==.
 */
package app.core2;

import java.util.UUID;

/**
 * Scheme ids: the nil UUID stands for data that is common to every scheme.
 */
public final class SchemeIds {
    public static final UUID DEFAULT_ID = new UUID(0L, 0L);

    private SchemeIds() {
    }
}
