package app.core2;

/**
 * One entry made by gm2.d: the entry at index in source, with the values it was made with.
 */
public final class fm2 {
    public final int connectionNumber;
    public final gj0 source;
    public final int index;
    public final am2 args;
    public final int queryCount;
    public final String sql;

    public fm2(int connectionNumber, gj0 source, int index, am2 args, int queryCount, String sql) {
        this.connectionNumber = connectionNumber;
        this.source = source;
        this.index = index;
        this.args = args;
        this.queryCount = queryCount;
        this.sql = sql;
    }
}
