/*
 * Handler for the audio warning dialog's negative button. It closes the dialog, then goes on
 * toward mirroring with audio off through maybeShowInterstitialThenMirror(false).
 */
package app.mirroring;

import android.content.DialogInterface;

public final class CancelAudioListener implements DialogInterface.OnClickListener {
    public final ScreenMirroringFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.fragment.maybeShowInterstitialThenMirror(false);
    }

    public CancelAudioListener(ScreenMirroringFragment screenMirroringFragment) {
        this.fragment = screenMirroringFragment;
    }
}
