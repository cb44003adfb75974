/*
 * Stores each icon as a PNG in table FAVICON, keyed by its URL's host, and decodes it back on
 * load, so every page of a host shares one icon.
 */
package favicon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

/**
 * The icons pages gave, one per host, in database faviconView.db.
 */
public final class FaviconHelper extends SQLiteOpenHelper {
    public static final int ICON_SIZE = 48;
    public static final String DATABASE_NAME = "faviconView.db";

    public FaviconHelper(Context context) {
        // Version 1: onCreate runs once, when the database file is first made.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE FAVICON (DOMAIN TEXT PRIMARY KEY, IMAGE BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A null URL, or one without a host such as a relative path, maps to the same fallback key, so
     * all such pages share one row.
     */
    private static String domain(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public void addFavicon(String url, Bitmap icon) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("DOMAIN", domain(url));
        values.put("IMAGE", out.toByteArray());
        // DOMAIN is the primary key, so a second icon for a host replaces the first.
        getWritableDatabase().insertWithOnConflict("FAVICON", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The icon stored for url's host, or null. */
    public Bitmap loadFavicon(String url) {
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = getReadableDatabase().query("FAVICON", new String[]{"IMAGE"}, "DOMAIN = ?",
                new String[]{domain(url)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                byte[] image = cursor.getBlob(0);
                // decodeByteArray returns null when the stored bytes do not decode.
                return BitmapFactory.decodeByteArray(image, 0, image.length);
            }
        }
        return null;
    }
}
