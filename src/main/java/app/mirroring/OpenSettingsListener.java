/*
 * Dialog button handler that closes the dialog and opens the system app-details settings screen
 * for this app. The screen is addressed by the package name of the fragment's current activity.
 */
package app.mirroring;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final ScreenMirroringFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent appSettingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Context packageContext = this.fragment.getActivity();
        // With no attached activity the settings screen is not opened, though the dialog is
        // already dismissed.
        if ((packageContext != null ? packageContext.getPackageName() : null) != null) {
            Context activity = this.fragment.getActivity();
            // Uri.fromParts("package", name, null) yields "package:" followed by the name.
            appSettingsIntent.setData(Uri.fromParts("package", activity != null ? activity.getPackageName() : null, null));
            this.fragment.startActivity(appSettingsIntent);
        }
    }

    public OpenSettingsListener(ScreenMirroringFragment screenMirroringFragment) {
        this.fragment = screenMirroringFragment;
    }
}
