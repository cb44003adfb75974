/*
 * Runs after the no-Wi-Fi dialog is shown, when its button and message views exist. The button
 * styling is reused by running a new ConnectionShowListener on the same dialog. The message text
 * is then resized and padded.
 */
package homescreen;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * Styles the no-Wi-Fi dialog once it shows: its buttons as ConnectionShowListener does, the message
 * padded by the side and top insets the activity computed.
 */
public final class WifiOnShowListener implements DialogInterface.OnShowListener {
    public final HomeActivity activity;
    public final float horizontalPadding;
    public final float topPadding;

    public WifiOnShowListener(HomeActivity activity, float horizontalPadding, float topPadding) {
        this.activity = activity;
        this.horizontalPadding = horizontalPadding;
        this.topPadding = topPadding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        new ConnectionShowListener(this.activity).onShow(dialogInterface);
        AlertDialog dialog = (AlertDialog) dialogInterface;
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without a message view keeps the button styling and skips only the text
        // changes.
        if (message != null) {
            // Sizing in sp follows the user's font scale.
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            // The float insets are truncated to whole pixels, so 12.7 becomes 12; the bottom
            // padding is always 0.
            message.setPadding((int) this.horizontalPadding, (int) this.topPadding, (int) this.horizontalPadding, 0);
        }
    }
}
