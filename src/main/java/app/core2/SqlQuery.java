/*
 * Implements SupportSQLiteQuery: getSql gives the SQL text, getArgCount the number of arguments,
 * and bindTo binds each argument according to its Java type. It is also a QueryCursorFactory whose
 * createCursors makes one QueryCursor carrying the query's args and SQL. Both fields are set once,
 * in a constructor.
 */
package app.core2;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.common.collect.ImmutableList;

/**
 * Query made of an SQL string and optional arguments held in args, whose type depends on the
 * constructor used: null, or the QueryArgs passed in.
 */
public final class SqlQuery implements SupportSQLiteQuery, QueryCursorFactory {
    /**
     * Null when the one-argument constructor was used.
     */
    public final Object args;

    public final String sql;

    public SqlQuery(String sql) {
        this.sql = sql;
        this.args = null;
    }

    public SqlQuery(QueryArgs args, String sql) {
        this.args = args;
        this.sql = sql;
    }

    @Override
    public final void bindTo(SupportSQLiteProgram statement) {
        // A null args binds nothing, so SQL built with the one-argument constructor runs without
        // parameters.
        Object[] args = (Object[]) this.args;
        if (args != null) {
            for (int i = 0, size = args.length; i < size; i++) {
                Object bind = args[i];
                // SQLite bind positions start at 1, so array element 0 binds to position 1.
                int index = i + 1;
                if (bind == null) {
                    statement.bindNull(index);
                } else if (bind instanceof byte[]) {
                    statement.bindBlob(index, (byte[]) bind);
                } else if (bind instanceof Float) {
                    // A Float widens to double, so 0.1f binds as about 0.10000000149011612 rather
                    // than 0.1.
                    statement.bindDouble(index, ((Float) bind).floatValue());
                } else if (bind instanceof Double) {
                    statement.bindDouble(index, ((Double) bind).doubleValue());
                } else if (bind instanceof Long) {
                    statement.bindLong(index, ((Long) bind));
                } else if (bind instanceof Integer) {
                    // Integer, Short and Byte all widen to long, so SQLite receives an integer
                    // whatever the Java width.
                    statement.bindLong(index, ((Integer) bind));
                } else if (bind instanceof Short) {
                    statement.bindLong(index, ((Short) bind));
                } else if (bind instanceof Byte) {
                    statement.bindLong(index, ((Byte) bind));
                } else if (bind instanceof String) {
                    statement.bindString(index, (String) bind);
                } else if (bind instanceof Boolean) {
                    // Booleans are bound as the integers 1 or 0.
                    statement.bindLong(index, ((Boolean) bind) ? 1 : 0);
                } else {
                    // Binding stops at the first unsupported type, such as Character. Arguments
                    // before it stay bound.
                    throw new IllegalArgumentException("Cannot bind " + bind + " at index " + index + " "
                            + "Supported types: null, byte[], float, double, long, int, short, byte, string");
                }
            }
        }
    }

    @Override
    public ImmutableList<QueryCursor> createCursors(final int connectionNumber, CursorSource source, int[] queryCount) {
        final QueryArgs args = (QueryArgs) this.args;
        final String sql = this.sql;
        // The result is an ImmutableList, so callers cannot add to it or remove from it.
        ImmutableList.Builder<QueryCursor> results = ImmutableList.builder();
        // only the first entry is used
        for (int i = 0; i < 1; i++) {
            // The loop runs only for i = 0, so queryCount needs at least one element and only
            // queryCount[0] is read.
            QueryCursor cursor = new QueryCursor(connectionNumber, source, i, args, queryCount[i], sql);
            results.add(cursor);
        }
        return results.build();
    }

    @Override
    public final String getSql() {
        return sql;
    }

    @Override
    public final int getArgCount() {
        // Zero when args is null, matching bindTo, which then binds nothing.
        return this.args == null ? 0 : ((Object[]) this.args).length;
    }
}
