/*
 * Checks for and asks about broad storage access for the download code. On API 30
 * (Build.VERSION_CODES.R) and later, access means all-files access through
 * Environment.isExternalStorageManager. Below that, it means both legacy read and write
 * permissions. The request dialog has a positive button handled by GrantStoragePermissionListener
 * and a negative button handled by DialogCloseListener, and it sits at the bottom of the screen.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.Window;

import app.renderer2.DialogCloseListener;

import com.fentalin.samsung.R;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

public final class StoragePermissions {
    /**
     * Returns true only when every required grant is present; the context is not consulted on API
     * 30 and later.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // Both read and write must be granted.
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds and shows a dialog, so it needs an Activity and must run on the UI thread.
     */
    public static void showStoragePermissionDialog(Activity activity) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity);
        dialogBuilder.setMessage(R.string.toast_permission_sdCard);
        dialogBuilder.setPositiveButton(R.string.app_ok, new GrantStoragePermissionListener(activity));
        dialogBuilder.setNegativeButton(R.string.app_cancel, new DialogCloseListener(1));
        Dialog dialog = dialogBuilder.create();
        dialog.show();
        // The window is read after show, so setting its gravity moves the dialog that is already
        // displayed.
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // requireNonNull throws if the shown dialog has no window.
        window.setGravity(Gravity.BOTTOM);
    }
}
