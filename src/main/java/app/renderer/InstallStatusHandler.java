/*
 * Records the install check answer on the renderer, true as INSTALLED_NOT_CONNECTED and false as
 * NOT_INSTALLED; nothing further is triggered.
 */
package app.renderer;

import app.cast.MediaFileLogger;

public final class InstallStatusHandler implements RemoteRenderer.InstalledCallback {
    public final RemoteRenderer renderer;

    @Override
    public final void onResult(boolean installed) {
        MediaFileLogger.log("KRenderer", "onReceiverAppInstallationStatusResult " + installed);
        if (installed) {
            this.renderer.status = RemoteRenderer.ReceiverStatusCodes.INSTALLED_NOT_CONNECTED;
        } else {
            this.renderer.status = RemoteRenderer.ReceiverStatusCodes.NOT_INSTALLED;
        }
    }

    public InstallStatusHandler(RemoteRenderer remoteRenderer) {
        super();
        this.renderer = remoteRenderer;
    }
}
