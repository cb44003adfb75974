package app.home2;

import android.app.Activity;
import android.util.Log;

import common.ActivityRunnable;
import receiver.LaunchListener;
import app.renderer.RemoteRenderer;

/**
 * Handles the result of checkReceiverApp for the renderer the dialog was built for.
 */
public final class ReceiverStateCallback implements RemoteRenderer.StatusCallback {
    public final Activity activity;
    public final RemoteRenderer renderer;
    public final HomeFragment fragment;
    public final String installTitleText;
    public final String message;
    public final boolean flag;

    public ReceiverStateCallback(Activity activity, RemoteRenderer remoteRenderer, HomeFragment homeFragment, String str, String str2, boolean z) {
        this.activity = activity;
        this.renderer = remoteRenderer;
        this.fragment = homeFragment;
        this.installTitleText = str;
        this.message = str2;
        this.flag = z;
    }

    @Override
    public final void onStatus(int i) {
        Activity activity = this.activity;
        RemoteRenderer remoteRenderer = this.renderer;
        HomeFragment homeFragment = this.fragment;
        String str = this.installTitleText;
        String str2 = this.message;
        boolean z = this.flag;
        // Status 3 posts the UI update to the main thread, so this is safe from any thread, then
        // launches the receiver app.
        if (i == 3) {
            activity.runOnUiThread(new ActivityRunnable(homeFragment, activity, 1));
            remoteRenderer.launchReceiverApp(new LaunchListener());
        }
        // Status 2 opens the installation page and shows the receiver dialog again; each repeated
        // 2 shows it anew. Other statuses do nothing.
        if (i == 2) {
            remoteRenderer.launchInstallationPage();
            String str3 = homeFragment.logTag;
            Log.d(str3, "recursive show receiver");
            homeFragment.showReceiverDialog(activity, str, str2, z, remoteRenderer);
        }
    }
}
