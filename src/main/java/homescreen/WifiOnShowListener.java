package homescreen;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;

/**
 * Styles the no-Wi-Fi dialog once it shows: bold buttons, the message padded by the side and top
 * insets the activity computed.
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
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Typeface font = this.activity.getResources().getFont(R.font.roboto_regular);
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setTypeface(font, Typeface.BOLD);
        }
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setTypeface(font, Typeface.BOLD);
            negative.setTextColor(this.activity.getColor(R.color.font_deempahsised));
        }
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(2, 14.0F);
            message.setPadding((int) this.horizontalPadding, (int) this.topPadding, (int) this.horizontalPadding, 0);
        }
    }
}
