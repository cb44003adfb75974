/*
 * Show callback for the home fragment's mirroring dialog. Once the dialog is shown, its positive
 * button gets a bold font and its message view gets a fixed text size and padding. The dialog is
 * read from the fragment's mirroringDialog field, not from the DialogInterface passed in. Every
 * lookup is null-checked, so a missing dialog, button or view skips only its own step.
 */
package app.home2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fentalin.samsung.R;

/**
 * Restyles mirroringDialog once it is shown, because its buttons and message view are only found
 * after show.
 */
public final class StartingMirroringDialogShowListener implements DialogInterface.OnShowListener {
    public final HomeFragment fragment;
    public final Activity activity;
    public final float horizontalPadding;
    public final float topPadding;

    public StartingMirroringDialogShowListener(HomeFragment homeFragment, Activity activity, float horizontalPadding, float topPadding) {
        this.fragment = homeFragment;
        this.activity = activity;
        this.horizontalPadding = horizontalPadding;
        this.topPadding = topPadding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        HomeFragment homeFragment = this.fragment;
        Activity activity = this.activity;
        float horizontalPadding = this.horizontalPadding;
        float topPadding = this.topPadding;
        // getButton returns null for a button the dialog does not have, which skips the font step.
        AlertDialog alertDialog = homeFragment.mirroringDialog;
        TextView messageView = null;
        TextView positiveButton;
        if (alertDialog != null) {
            positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        } else {
            positiveButton = null;
        }
        if (positiveButton != null) {
            Resources resources = activity.getResources();
            // Without resources the typeface is null, and setTypeface with a null face and BOLD
            // falls back to the default family in bold.
            positiveButton.setTypeface(resources != null ? resources.getFont(R.font.roboto_regular) : null, Typeface.BOLD);
        }
        // The field is read again here, so the message view comes from whatever dialog the field
        // holds at this point.
        Dialog dialog = homeFragment.mirroringDialog;
        if (dialog != null) {
            messageView = dialog.findViewById(android.R.id.message);
        }
        if (messageView != null) {
            // In sp, so the 14sp size follows the user's font scale.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        }
        if (messageView != null) {
            // The padding is cast to whole pixels, so 22.7 becomes 22. Bottom padding is always 0.
            int padding = (int) horizontalPadding;
            messageView.setPadding(padding, (int) topPadding, padding, 0);
        }
    }
}
