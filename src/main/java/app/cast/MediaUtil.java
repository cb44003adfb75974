/*
 * Static helpers for media and HTTP I/O. The first creates an MPEG-TS file in the shared Documents
 * folder through MediaStore and returns an open output stream to it; the second reads an
 * HttpURLConnection's response body as text. currentIpAddress is a shared static slot that nothing
 * in this class reads or writes.
 */
package app.cast;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class MediaUtil {

  /**
   * Returns null when the MediaStore insert gives no URI or the file cannot be opened, so callers
   * must check the result before writing; the caller owns the returned stream and must close it.
   */
  public static FileOutputStream createVideoOutputStream(Context context, String streamName) {
    Uri fileUri;
    FileOutputStream recordingStream = null;
    Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

    String mediaDirectory = Environment.DIRECTORY_DOCUMENTS;

    ContentValues fileDetails = new ContentValues();
    fileDetails.put(MediaStore.Files.FileColumns.DISPLAY_NAME, streamName);
    fileDetails.put(MediaStore.Files.FileColumns.MIME_TYPE, "video/MP2T");
    fileDetails.put(MediaStore.Files.FileColumns.RELATIVE_PATH, mediaDirectory);

    ContentResolver contentResolver = context.getContentResolver();
    try {
      fileUri = contentResolver.insert(collection, fileDetails);
      if (fileUri != null) {
        recordingStream = (FileOutputStream) contentResolver.openOutputStream(fileUri, "w");
        Log.d(
            "Util",
            "file outputStream "
                + streamName
                + " open is" + (recordingStream == null ? " fail" : " success"));
      } else {
        Log.w("Util", "uri null");
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }

    return recordingStream;
  }

  public static String readResponseBody(HttpURLConnection connection) {
    StringBuilder resultBuilder;
    resultBuilder = new StringBuilder();
    try (BufferedReader reader =
          new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
      // readLine strips line terminators, so each line gets "\n" back; a non-empty result
      // therefore ends with a newline, and CRLF input comes out as LF.
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        resultBuilder.append(line + "\n");
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return resultBuilder.toString();
  }

  public static String currentIpAddress;
}
