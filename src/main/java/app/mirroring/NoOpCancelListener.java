package app.mirroring;

import android.content.DialogInterface;

/**
 * Cancelling leaves all state untouched, apart from reading the mirroring flag.
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        boolean mirroringActive = ScreenMirroringFragment.isMirroringActive;
    }
}
