package app.home2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fentalin.samsung.R;

/**
 * Restyles receiverDialog once it is shown, because its buttons and message view are only found
 * after show.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final HomeFragment fragment;
    public final Activity activity;
    public final float horizontalPadding;
    public final float topPadding;

    public DialogShowListener(HomeFragment homeFragment, Activity activity, float horizontalPadding, float topPadding) {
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
        AlertDialog alertDialog = homeFragment.mirroringDialog;
        TextView messageView = null;
        TextView positiveButton;
        if (alertDialog != null) {
            // -1 is the positive button.
            positiveButton = alertDialog.getButton(-1);
        } else {
            positiveButton = null;
        }
        if (positiveButton != null) {
            Resources resources = activity.getResources();
            // Style 1 makes the roboto_regular font bold.
            positiveButton.setTypeface(resources != null ? resources.getFont(R.font.roboto_regular) : null, 1);
        }
        Dialog dialog = homeFragment.mirroringDialog;
        if (dialog != null) {
            messageView = (TextView) dialog.findViewById(android.R.id.message);
        }
        if (messageView != null) {
            // Unit 2 is sp, so the 14sp size follows the user's font scale.
            messageView.setTextSize(2, 14.0F);
        }
        if (messageView != null) {
            // The padding is cast to whole pixels, so 22.7 becomes 22. Bottom padding is always 0.
            int padding = (int) horizontalPadding;
            messageView.setPadding(padding, (int) topPadding, padding, 0);
        }
    }
}
