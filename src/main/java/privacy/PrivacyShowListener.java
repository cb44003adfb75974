/*
 * Runs once the dialog is shown, because AlertDialog creates its buttons only then and getButton
 * gives null before that.
 */
package privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Spaces the privacy dialog's buttons: side padding on both, and a gap between them.
 */
public final class PrivacyShowListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;
    private final Context context;
    private final float sidePadding;
    private final float spacing;

    public PrivacyShowListener(AlertDialog dialog, Context context, float sidePadding, float spacing) {
        this.dialog = dialog;
        this.context = context;
        this.sidePadding = sidePadding;
        this.spacing = spacing;
    }

    @Override
    public void onShow(DialogInterface d) {
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The float sizes are truncated to whole pixels, and the top and bottom padding are set to
        // 0 on both buttons.
        positive.setPadding((int) sidePadding, 0, (int) sidePadding, 0);
        negative.setPadding((int) sidePadding, 0, (int) sidePadding, 0);
        ((ViewGroup.MarginLayoutParams) positive.getLayoutParams()).leftMargin = (int) spacing;
        positive.requestLayout();
    }
}
