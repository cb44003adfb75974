/*
 * Opens the app's SQLite file at schema version 1 and hands out HashStore wrappers. onCreate runs
 * only when the file is first made; hash is the primary key, so each hash holds at most one
 * services blob.
 */
package app.environment;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.storage.HashStore;

/**
 * The platform's database: the "hashservices" table keeps a device's service list under the hash
 * it announces.
 */
public final class DatabaseProvider extends SQLiteOpenHelper {
    public DatabaseProvider(Context context) {
        super(context, "whisperplay.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hashservices (hash TEXT PRIMARY KEY, services BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public HashStore getHashStore() {
        // Each call wraps a new HashStore around a writable handle, creating the database on first
        // use.
        return new HashStore(getWritableDatabase());
    }
}
