/*
 * Ignores which button was pressed; cancel closes the dialog and also runs its cancel listener, if
 * one is set.
 */
package homescreen;

import android.content.DialogInterface;

/**
 * Cancel button of the "Connected to X" dialog: closes it and keeps the TV.
 */
public final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
