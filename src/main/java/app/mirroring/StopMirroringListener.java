/*
 * Confirm handler for the stop-mirroring dialog. It dismisses the dialog, shows a snackbar saying
 * mirroring to the TV has ended, logs the stop and asks the given HomeActivity to stop mirroring.
 */
package app.mirroring;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;

public final class StopMirroringListener implements DialogInterface.OnClickListener {
    public final Context contextRef;
    public final ScreenMirroringFragment fragment;
    public final Activity activityRef;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context contextRef = this.contextRef;
        ScreenMirroringFragment screenMirroringFragment = this.fragment;
        Activity activityRef = this.activityRef;
        dialogInterface.dismiss();
        // A failure here, such as requireContext throwing on a detached fragment, is printed and
        // skipped, so the stop below still runs.
        try {
            contextRef = screenMirroringFragment.requireContext();
            screenMirroringFragment.showSnackbar(contextRef.getResources().getString(R.string.screen_mirroring_to_tv_ended));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(screenMirroringFragment.TAG, "user stops mirroring");
        // activityRef must be a HomeActivity or null; null skips the stop call.
        HomeActivity homeActivity = (HomeActivity) activityRef;
        if (homeActivity != null) {
            homeActivity.stopMirroring("user presses stop");
        }
    }

    public StopMirroringListener(Context contextRef, ScreenMirroringFragment screenMirroringFragment, Activity activityRef) {
        this.contextRef = contextRef;
        this.fragment = screenMirroringFragment;
        this.activityRef = activityRef;
    }
}
