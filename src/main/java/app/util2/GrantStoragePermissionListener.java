/*
 * Asks for storage access in the form the running Android version supports, as the dialog button's
 * action. On API 30 and above it opens this app's all-files access settings screen; below that it
 * shows the runtime permission prompt.
 */
package app.util2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * The storage prompt's OK: asks for the access StoragePermissions checks (all-files access from
 * API 30, else read and write storage).
 */
public final class GrantStoragePermissionListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public GrantStoragePermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The package URI opens this app's own settings entry instead of the list of all apps.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
            return;
        }
        // The result arrives in the activity's onRequestPermissionsResult with request code 0.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
    }
}
