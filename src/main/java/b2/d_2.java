package b2;

/**
 * A query for SQLite. The query can have bindable arguments.
 */
public interface d_2 {

    /**
     * Returns the SQL string of this query.
     *
     * @return The SQL query.
     */
    String e();

    /**
     * Bind the arguments of the query to the given statement.
     *
     * @param statement The sqlite statement to bind the args into.
     */
    void a(androidx.sqlite.db.SupportSQLiteProgram statement);
}
