/*
 * A dialog button listener that only dismisses the dialog; the no-argument constructor gives kind
 * 0.
 */
package app.renderer2;

import android.content.DialogInterface;

/**
 * Closes the dialog; kind tells which dialog uses it and changes nothing.
 */
public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCloseListener() {
        this(0);
    }

    public DialogCloseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is ignored, so every button wired to this listener just closes the dialog.
        dialogInterface.dismiss();
    }
}
