/*
 * Positive-button handler that saves a URL's content to the public Downloads directory under a
 * file name guessed from the URL, content disposition and MIME type. A data: URL is Base64-decoded
 * in memory and written straight to a file. Any other URL becomes a DownloadManager request that
 * carries the cookies stored for it. Both paths check StoragePermissions first and show its
 * permission dialog instead of saving when access is missing. Any exception is printed and shown
 * in a long toast.
 */
package app.util2;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.fentalin.samsung.R;

import java.io.File;
import java.io.FileOutputStream;

public final class DownloadFileListener implements DialogInterface.OnClickListener {
    /**
     * Must be an Activity: it is cast on every click, and a plain Context throws
     * ClassCastException, which the catch turns into the error toast.
     */
    public final Context context;
    public final String url;
    public final String contentDisposition;
    public final String mimeType;

    public DownloadFileListener(Context context, String url, String contentDisposition, String mimeType) {
        this.context = context;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        String url = this.url;
        String contentDisposition = this.contentDisposition;
        String mimeType = this.mimeType;
        try {
            Activity activity = (Activity) context;
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
            // data: URLs are decoded and written directly, other URLs go through DownloadManager
            if (url.startsWith("data:")) {
                // Everything after the first comma is the payload; for example,
                // "data:image/png;base64,AAAA" gives "AAAA".
                String payload = url.substring(url.indexOf(",") + 1);
                // The MIME type lies between the first colon and the first semicolon, so
                // "image/png" in the same example; without a ";", indexOf returns -1 and substring
                // throws, which the catch below handles.
                String dataMimeType = url.substring(url.indexOf(":") + 1, url.indexOf(";"));
                url.substring(url.indexOf(":") + 1, url.indexOf("/"));
                MimeTypeMap.getSingleton().getExtensionFromMimeType(dataMimeType);
                // Malformed Base64 throws IllegalArgumentException, which is handled by the same
                // catch.
                byte[] bytes = Base64.decode(payload, Base64.DEFAULT);
                if (StoragePermissions.isStoragePermissionGranted(context)) {
                    // FileOutputStream truncates an existing file of the same name, so it is
                    // overwritten.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        fileOutputStream.write(bytes);
                    }
                    return;
                }
                StoragePermissions.showStoragePermissionDialog(activity);
                return;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The request carries the cookies CookieManager holds for this URL, so the download is
            // sent with the same cookies.
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
            // The notification stays after the download finishes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setTitle(fileName);
            request.setMimeType(mimeType);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // The request is built before the permission check, but it is queued only when
            // permission is granted.
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (StoragePermissions.isStoragePermissionGranted(context)) {
                downloadManager.enqueue(request);
            } else {
                StoragePermissions.showStoragePermissionDialog(activity);
            }
        } catch (Exception e) {
            System.out.println("Error Downloading File: " + e.toString());
            // The toast shows the app_error string followed by the exception text from its first
            // colon onward; for example, "java.io.IOException: No space" gives ": No space".
            Toast.makeText(context, context.getString(R.string.app_error) + e.toString().substring(e.toString().indexOf(":")), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
