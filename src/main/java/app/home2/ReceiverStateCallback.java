/*
 * Receives the receiver status that AllowConnectionClickListener requests and acts on two values.
 * Status 3 posts an ActivityRunnable with mode 1 to the UI thread and launches the receiver app
 * with a new LaunchListener. Status 2 opens the installation page and shows the receiver dialog
 * again with the same title, message, reshow flag and renderer. Any other status is ignored.
 */
package app.home2;

import android.app.Activity;
import android.util.Log;

import common.ActivityRunnable;
import receiver.LaunchListener;
import app.renderer.RemoteRenderer;

public final class ReceiverStateCallback implements RemoteRenderer.StatusCallback {
    public final Activity activity;
    public final RemoteRenderer renderer;
    public final HomeFragment fragment;
    public final String installTitleText;
    public final String message;
    public final boolean reshow;

    public ReceiverStateCallback(Activity activity, RemoteRenderer remoteRenderer, HomeFragment homeFragment, String installTitleText, String message, boolean reshow) {
        this.activity = activity;
        this.renderer = remoteRenderer;
        this.fragment = homeFragment;
        this.installTitleText = installTitleText;
        this.message = message;
        this.reshow = reshow;
    }

    @Override
    public final void onStatus(int status) {
        Activity activity = this.activity;
        RemoteRenderer remoteRenderer = this.renderer;
        HomeFragment homeFragment = this.fragment;
        String installTitleText = this.installTitleText;
        String message = this.message;
        boolean reshow = this.reshow;
        // The two checks are independent ifs, but one status can match only one of them.
        if (status == 3) {
            // Only this step is posted to the UI thread; the launch that follows runs on the
            // thread that delivered the status.
            activity.runOnUiThread(new ActivityRunnable(homeFragment, activity, 1));
            remoteRenderer.launchReceiverApp(new LaunchListener());
        }
        if (status == 2) {
            remoteRenderer.launchInstallationPage();
            Log.d(homeFragment.logTag, "recursive show receiver");
            // The new dialog's OK button leads back through a status check, so this repeats while
            // the status stays 2.
            homeFragment.showReceiverDialog(activity, installTitleText, message, reshow, remoteRenderer);
        }
    }
}
