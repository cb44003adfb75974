/*
 * Positive-button handler for the audio warning dialog. If the audio permission is missing, it
 * asks again when canAskAudioPermission allows, or else opens the app's system settings page. In
 * both of those cases mirroring is not started here. With the permission held, it checks the audio
 * toggle, saves AUDIO_ENABLED as true and continues to mirroring with audio.
 */
package app.mirroring;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import prefs.SharedPrefs;

public final class PermissionGrantListener implements DialogInterface.OnClickListener {
    public final ScreenMirroringFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();

        if (!this.fragment.permissionUtils.hasPermission(this.fragment.audioPermission)) {
            if (this.fragment.canAskAudioPermission) {
                this.fragment.requestPermissions(new String[]{this.fragment.audioPermission}, this.fragment.audioPermissionRequestCode);
                return;
            }
            Intent appSettingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Context activity = this.fragment.getActivity();
            appSettingsIntent.setData(Uri.fromParts("package", activity != null ? activity.getPackageName() : null, null));
            this.fragment.startActivity(appSettingsIntent);
            return;
        }
        this.fragment.binding.audioToggle.setChecked(true);
        // When SharedPrefs.preferences is null the flag is not saved, but mirroring still
        // proceeds.
        SharedPreferences.Editor editor = null;
        SharedPreferences.Editor edit = SharedPrefs.preferences != null ? SharedPrefs.preferences.edit() : null;
        if (edit != null) {
            editor = edit.putBoolean("AUDIO_ENABLED", true);
        }
        if (editor != null) {
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
        this.fragment.maybeShowInterstitialThenMirror(true);
    }

    public PermissionGrantListener(ScreenMirroringFragment screenMirroringFragment) {
        this.fragment = screenMirroringFragment;
    }
}
