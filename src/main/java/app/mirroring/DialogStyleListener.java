/*
 * Styles the stop-mirroring dialog once it is shown. Both buttons get bold roboto_regular, the
 * negative one also gets the de-emphasised colour, and the message gets 14 sp text with the
 * fragment's side and top padding. It reads the dialog from the fragment's stopMirroringDialog
 * field, not from the DialogInterface passed in, so that field must hold the dialog being shown.
 * Any exception while styling, such as requireContext throwing on a detached fragment, ends
 * mirroring through the given HomeActivity with the same reason text the stop button sends.
 */
package app.mirroring;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;

public final class DialogStyleListener implements DialogInterface.OnShowListener {
    public final Context contextRef;
    public final ScreenMirroringFragment fragment;
    public final Activity activityRef;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Context contextRef = this.contextRef;
        ScreenMirroringFragment screenMirroringFragment = this.fragment;
        Activity activityRef = this.activityRef;
        try {
            contextRef = screenMirroringFragment.requireContext();
            TextView negativeButton = screenMirroringFragment.stopMirroringDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTypeface(ResourcesCompat.getFont(contextRef, R.font.roboto_regular), Typeface.BOLD);
            negativeButton.setTextColor(screenMirroringFragment.getResources().getColor(R.color.font_deempahsised));
            screenMirroringFragment.stopMirroringDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(ResourcesCompat.getFont(contextRef, R.font.roboto_regular), Typeface.BOLD);
            TextView message = (TextView) screenMirroringFragment.stopMirroringDialog.findViewById(android.R.id.message);
            // The message view is null when the dialog has no message, and then no size or padding
            // is applied.
            if (message != null) {
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            }
            if (message != null) {
                message.setPadding((int) screenMirroringFragment.dialogSidePaddingPx, (int) screenMirroringFragment.messageTopPaddingPx, (int) screenMirroringFragment.dialogSidePaddingPx, 0);
            }
        } catch (Exception e) {
            // activityRef must be a HomeActivity or null; null skips the stop, and any other type
            // throws out of the catch.
            HomeActivity homeActivity = (HomeActivity) activityRef;
            if (homeActivity != null) {
                homeActivity.stopMirroring("user presses stop");
            }
        }
    }

    public DialogStyleListener(Context contextRef, ScreenMirroringFragment screenMirroringFragment, Activity activityRef) {
        this.contextRef = contextRef;
        this.fragment = screenMirroringFragment;
        this.activityRef = activityRef;
    }
}
