/*
 * Deletes rows of the hashservices table by hash through one open database.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * The "hashservices" table: a service hash and the serialized service list it stands for.
 */
public final class HashStore {
    public static final String[] COLUMNS = {"hash", "services"};

    public final SQLiteDatabase database;

    public HashStore(SQLiteDatabase database) {
        this.database = database;
    }

    public void removeHash(String hash) {
        // Bound to the ? placeholder, the hash deletes every row equal to it, or nothing when none
        // match.
        this.database.delete("hashservices", "hash=?", new String[]{hash});
    }
}
