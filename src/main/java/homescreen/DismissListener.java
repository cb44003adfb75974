/*
 * Closes the home screen's message dialog when its button is pressed, and changes nothing else.
 */
package homescreen;

import android.content.DialogInterface;

/**
 * OK button of the home screen's message dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
