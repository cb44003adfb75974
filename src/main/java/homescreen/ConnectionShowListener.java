/*
 * Loads the Roboto regular font from resources and applies it in bold to whichever positive and
 * negative buttons the dialog has. The negative button also gets the de-emphasised colour, so the
 * positive choice stands out.
 */
package homescreen;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;

/**
 * Styles a dialog's buttons once it shows (they exist only then): the "Connected to X" dialog
 * and, through WifiOnShowListener, the no-Wi-Fi one.
 */
public final class ConnectionShowListener implements DialogInterface.OnShowListener {
    public final HomeActivity activity;

    public ConnectionShowListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The buttons can only be looked up through the AlertDialog.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Typeface font = this.activity.getResources().getFont(R.font.roboto_regular);
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // getButton returns null when the dialog has no such button, so a dialog with one button
        // still shows without error.
        if (positive != null) {
            positive.setTypeface(font, Typeface.BOLD);
        }
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setTypeface(font, Typeface.BOLD);
            negative.setTextColor(this.activity.getColor(R.color.font_deempahsised));
        }
    }
}
