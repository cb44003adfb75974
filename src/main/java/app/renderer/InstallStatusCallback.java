/*
 * Continues a launch once checkInstalledViaDial answers: installed starts a fresh attempt through
 * tryLaunchReceiver with a retry count of 25, otherwise the launch context's callback hears false.
 */
package app.renderer;

import app.cast.MediaFileLogger;

public final class InstallStatusCallback implements RemoteRenderer.InstalledCallback {
    public final RemoteRenderer.ReceiverLaunchContext launchContext;

    @Override
    public final void onResult(boolean installed) {
        MediaFileLogger.log("KRenderer", "onReceiverAppInstallationStatusResult " + installed);
        if (installed) {
            RemoteRenderer.ReceiverLaunchContext receiverLaunchContext = this.launchContext;
            RemoteRenderer.tryLaunchReceiver(receiverLaunchContext.renderer, receiverLaunchContext.callback, 25);
            return;
        }
        this.launchContext.callback.onLaunchResult(false);
    }

    public InstallStatusCallback(RemoteRenderer.ReceiverLaunchContext receiverLaunchContext) {
        super();
        this.launchContext = receiverLaunchContext;
    }
}
