/*
 * Cancel callback with an empty body; the dialog's own dismissal is the only effect.
 */
package app.mirroring;

import android.content.DialogInterface;

/**
 * Cancelling leaves all state untouched.
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
