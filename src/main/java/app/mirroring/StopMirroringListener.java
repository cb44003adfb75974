package app.mirroring;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import ce.r;

import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;

/**
 * Stops mirroring after the user confirms in the dialog.
 */
public final class StopMirroringListener implements DialogInterface.OnClickListener {
    public final r contextRef;
    public final ScreenMirroringFragment fragment;
    public final r activityRef;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        r contextRef = this.contextRef;
        ScreenMirroringFragment screenMirroringFragment = this.fragment;
        r activityRef = this.activityRef;
        boolean mirroringActive = ScreenMirroringFragment.isMirroringActive;
        dialogInterface.dismiss();
        // requireContext throws when the fragment is detached. The failure is only printed, so the
        // stop below still runs.
        try {
            Context requireContext = screenMirroringFragment.requireContext();
            contextRef.a = requireContext;
            screenMirroringFragment.showSnackbar(((Context) contextRef.a).getResources().getString(R.string.screen_mirroring_to_tv_ended));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(screenMirroringFragment.TAG, "user stops mirroring");
        HomeActivity homeActivity = (HomeActivity) activityRef.a;
        // Mirroring is stopped only when a HomeActivity is held.
        if (homeActivity != null) {
            homeActivity.stopMirroring("user presses stop");
        }
    }

    public StopMirroringListener(r contextRef, ScreenMirroringFragment screenMirroringFragment, r activityRef) {
        this.contextRef = contextRef;
        this.fragment = screenMirroringFragment;
        this.activityRef = activityRef;
    }
}
