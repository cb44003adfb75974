/*
 * Runs the dialog that asks the user to allow the connection on the TV. Any receiver dialog still
 * showing is dismissed first, so only one is visible. The new dialog sends OK to
 * AllowConnectionClickListener with everything needed to check the receiver status. Cancel goes to
 * ConnectionClickListener with action 0, and an outside or back cancel goes to
 * AllowOnCancelListener. The dialog is stored in the fragment before it is shown, so a later run
 * can find and dismiss it. Both paddings go to the fragment's show listener, which runs once the
 * window appears.
 */
package app.home2;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.samsung.R;

import app.renderer.RemoteRenderer;

/**
 * Builds and shows the allow-connection dialog and stores it in
 * homeFragment.receiverDialog.
 */
public final class ShowAllowDialogTask implements Runnable {
    public final HomeFragment fragment;
    public final Activity activity;
    public final FentaLinTextView receiverTitleText;
    public final String message;
    public final RemoteRenderer renderer;
    public final String installTitleText;
    public final boolean reshow;
    public final float horizontalPadding;

    public ShowAllowDialogTask(HomeFragment homeFragment, Activity activity, FentaLinTextView receiverTitleText, String message, RemoteRenderer renderer, String installTitleText, boolean reshow, float horizontalPadding) {
        this.fragment = homeFragment;
        this.activity = activity;
        this.receiverTitleText = receiverTitleText;
        this.message = message;
        this.renderer = renderer;
        this.installTitleText = installTitleText;
        this.reshow = reshow;
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        Activity activity = this.activity;
        FentaLinTextView receiverTitleText = this.receiverTitleText;
        String message = this.message;
        RemoteRenderer renderer = this.renderer;
        String installTitleText = this.installTitleText;
        boolean reshow = this.reshow;
        float horizontalPadding = this.horizontalPadding;
        Dialog shownDialog = homeFragment.receiverDialog;
        // A stored dialog that is no longer showing is not dismissed again; the field is simply
        // overwritten below.
        if (shownDialog != null && shownDialog.isShowing()) {
            Dialog previousDialog = homeFragment.receiverDialog;
            if (previousDialog != null) {
                previousDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCustomTitle(receiverTitleText);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.okay, new AllowConnectionClickListener(activity, renderer, homeFragment, installTitleText, message, reshow));
        builder.setNegativeButton(R.string.cancel_bold, new ConnectionClickListener(0, renderer));
        AllowOnCancelListener cancelListener = new AllowOnCancelListener(renderer);
        builder.setOnCancelListener(cancelListener);
        // Storing the dialog here is what lets the next run dismiss it through the check above.
        homeFragment.receiverDialog = builder.create();
        // On a screen with display density 2.0, the 15dp below converts to 30 pixels.
        Resources resources = activity.getResources();
        // 15dp top padding for the dialog message
        float topPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F,
                resources != null ? resources.getDisplayMetrics() : null);
        Dialog dialog = homeFragment.receiverDialog;
        if (dialog != null) {
            // The listener must be set before show, or it would miss the show event that applies
            // the paddings.
            dialog.setOnShowListener(new HomeFragment.ReceiverDialogShowListener(homeFragment, activity, horizontalPadding, topPadding));
        }
        Dialog newDialog = homeFragment.receiverDialog;
        if (newDialog != null) {
            newDialog.show();
        }
    }
}
