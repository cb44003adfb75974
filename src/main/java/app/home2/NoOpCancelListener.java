/*
 * Cancel listener with an empty body, so cancelling adds nothing beyond the dismissal.
 */
package app.home2;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Cancelling needs no further action
    }
}
