/*
 * Negative-button handler for the clear-history dialog; it only cancels the dialog and leaves
 * history untouched.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class CancelHistoryDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
