/*
 * Keeps visited pages in an SQLite table through SQLiteOpenHelper. addHistory inserts a row
 * stamped with the current time, and getHistory reads the title and URL back sorted on that time,
 * most recent first. The table is created the first time the database is opened, and both methods
 * open the database on demand.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import info.InfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's history: table HISTORY of database Ninja4.db, newest visit last.
 */
public final class HistoryDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Ninja4.db";

    public HistoryDatabaseHelper(Context context) {
        // Schema version 1; onCreate runs only when the database file does not exist yet.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE HISTORY (TITLE TEXT, URL TEXT, TIME INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addHistory(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("URL", url);
        // getHistory sorts on this epoch-millisecond stamp, so two visits in the same millisecond
        // have no defined order between them.
        values.put("TIME", System.currentTimeMillis());
        getWritableDatabase().insert("HISTORY", null, values);
    }

    /** The visited pages, newest first. */
    public List<InfoData> getHistory() {
        List<InfoData> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("HISTORY", new String[]{"TITLE", "URL"},
                null, null, null, null, "TIME DESC")) {
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection order TITLE, URL, not the column order of
                // the table.
                list.add(new InfoData(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
