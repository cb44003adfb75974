/*
 * Creates a text log file in the shared Documents folder through MediaStore and appends
 * timestamped lines to it. The constructor gathers product and device details, picks a file name,
 * inserts the MediaStore entry and opens an output stream. The static log() method writes through
 * the instance field, so a constructed logger must be assigned there first. Until then, or if the
 * stream could not be opened, log() returns without writing anything, not even to logcat.
 */
package app.cast;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public final class MediaFileLogger {

  public MediaFileLogger(Context context) {
    String manufacturer = Build.MANUFACTURER;
    deviceModel = Build.MODEL;
    String deviceProduct = Build.PRODUCT;
    sdkVersion = android.os.Build.VERSION.SDK_INT;
    productVersion = 100;
    productName = "Screen Mirroring Samsung TV";
    String sanitizedPName = productName.replace(' ', '-');
    logUrl = String.format(
        "http://logger.example:4242/log.php?id=%s&email=%s-", sanitizedPName, sanitizedPName);
    // The suffix is the remainder of nanoTime by 10000, for example ourlog_4821.txt, which only
    // makes name clashes between runs less likely.
    logFileName = "ourlog_" + System.nanoTime() % 10000 + ".txt";

    // VOLUME_EXTERNAL_PRIMARY and the RELATIVE_PATH column require API 29 or later.
    Uri collection = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
    String mediaDirectory = Environment.DIRECTORY_DOCUMENTS;

    ContentValues fileDetails = new ContentValues();
    fileDetails.put(MediaStore.Files.FileColumns.DISPLAY_NAME, logFileName);
    fileDetails.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain");
    fileDetails.put(MediaStore.Files.FileColumns.RELATIVE_PATH, mediaDirectory);

    contentResolver = context.getContentResolver();
    // The client is acquired only to check that the MediaStore provider is reachable, and it is
    // closed at once; if the client is null, no file is created and logOutputStream stays null.
    ContentProviderClient providerClient = contentResolver.acquireContentProviderClient(collection);
    if (providerClient != null) {
      providerClient.close();
      try {
        logFileUri = contentResolver.insert(collection, fileDetails);
        if (logFileUri != null) {
          // Mode "w" starts the file empty; the stream stays open for the logger's lifetime and
          // each log() call appends to it.
          logOutputStream =
              (FileOutputStream) contentResolver.openOutputStream(logFileUri, "w");
          Log.d(
              "Logger",
              "file outputStream " + logFileName
                  + " open is" + (logOutputStream == null ? " fail" : " success"));
        } else {
          Log.w("Logger", "uri null");
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // The header is only held in a field for other code to read; both the Device model line and
    // the Device name line carry Build.MODEL.
    deviceInfo = "";
    deviceInfo += "\n\n";
    deviceInfo += "Product: " + productName + "\n";
    deviceInfo += "Product version: " + productVersion + "\n";
    deviceInfo += "System name: Android\n";
    deviceInfo += "System version: " + sdkVersion + "\n";
    deviceInfo += "Device model: " + deviceModel + "\n";
    deviceInfo += "Device name: " + deviceModel + "\n";

    return;
  }

  public static void log(String tag, String message) {
    if (instance == null || instance.logOutputStream == null) {
      return;
    }
    Log.d(tag, message);
    // Each line reads "<Date.toString()> D/tag: message" followed by a newline, which mirrors
    // logcat's debug format.
    String time = Calendar.getInstance().getTime().toString() + " ";
    String logLine = time + "D" + "/" + tag + ": " + message;
    logLine += "\n";
    try {
      // getBytes() uses the platform default charset, which is UTF-8 on Android.
      instance.logOutputStream.write(logLine.getBytes());
    } catch (IOException e) {
      e.printStackTrace();
    }
    return;
  }

  public ContentResolver contentResolver;
  public FileOutputStream logOutputStream;
  public Uri logFileUri;

  public int productVersion;
  public String productName;
  public String deviceModel;
  public int sdkVersion;
  public String logUrl;
  public String logFileName;
  public String deviceInfo;

  public static MediaFileLogger instance;
}
