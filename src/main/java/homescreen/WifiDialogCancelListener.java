/*
 * Writes one log line under the activity's tag when the no-Wi-Fi dialog is cancelled. A cancelled
 * dialog is already being dismissed by the platform, so no dismiss call is needed here.
 */
package homescreen;

import android.content.DialogInterface;

import app.cast.MediaFileLogger;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * The no-Wi-Fi dialog was cancelled by back or an outside tap; nothing else changes.
 */
public final class WifiDialogCancelListener implements DialogInterface.OnCancelListener {
    public final HomeActivity activity;

    public WifiDialogCancelListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MediaFileLogger.log(this.activity.tag, "wifi dialog cancelled");
    }
}
