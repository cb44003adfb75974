package b2;

import app.core2.am2;
import app.core2.as1;
import app.core2.bt1;
import app.core2.ct1;
import app.core2.fm2;
import app.core2.gj0;
import app.core2.gm2;
import app.core2.lm2;

/**
 * Query made of an SQL string and optional arguments held in k. The type of k depends on the
 * constructor used: null, or the am2 passed in.
 */
public final class a_2 implements d_2, gm2 {
    public final Object k;

    public final String a;

    public a_2(String sql) {
        this.a = sql;
        this.k = null;
    }

    public a_2(am2 args, String sql) {
        this.k = args;
        this.a = sql;
    }

    @Override
    public final void a(c2.d_2 statement) {
        // A null k binds nothing, so SQL built with the one-argument constructor runs without
        // parameters.
        Object[] args = (Object[]) this.k;
        if (args != null) {
            for (int i = 0, size = args.length; i < size; i++) {
                Object bind = args[i];
                // SQLite bind positions start at 1, so array element 0 binds to position 1.
                int index = i + 1;
                if (bind == null) {
                    statement.g(index);
                } else if (bind instanceof byte[]) {
                    statement.a((byte[]) bind, index);
                } else if (bind instanceof Float) {
                    statement.d(((Float) bind).floatValue(), index);
                } else if (bind instanceof Double) {
                    statement.d(((Double) bind).doubleValue(), index);
                } else if (bind instanceof Long) {
                    statement.e(((Long) bind), index);
                } else if (bind instanceof Integer) {
                    statement.e(((Integer) bind), index);
                } else if (bind instanceof Short) {
                    statement.e(((Short) bind), index);
                } else if (bind instanceof Byte) {
                    statement.e(((Byte) bind), index);
                } else if (bind instanceof String) {
                    statement.h(index, (String) bind);
                } else if (bind instanceof Boolean) {
                    // Booleans are bound as the integers 1 or 0.
                    statement.e(((Boolean) bind) ? 1 : 0, index);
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
    public ct1 d(final int connectionNumber, gj0 source, int[] queryCount) {
        final am2 args = (am2) this.k;
        final String sql = this.a;
        bt1 shared = lm2.j;
        as1 results = new as1();
        // only the first entry is used
        for (int i = 0; i < 1; i++) {
            // The loop runs only for i = 0, so queryCount needs at least one element and only
            // queryCount[0] is read.
            fm2 cursor = new fm2(connectionNumber, source, i, args, queryCount[i], sql);
            results.s(cursor);
        }
        return results.v();
    }

    @Override
    public final String e() {
        return a;
    }
}
