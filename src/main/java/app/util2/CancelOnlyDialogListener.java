/*
 * Dialog button handler that only cancels its dialog, so any OnCancelListener set on the dialog
 * runs.
 */
package app.util2;

import android.content.DialogInterface;

public final class CancelOnlyDialogListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
