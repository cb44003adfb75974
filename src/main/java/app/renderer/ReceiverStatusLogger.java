/*
 * Status callback that only logs the status code it receives.
 */
package app.renderer;

import app.cast.MediaFileLogger;

public final class ReceiverStatusLogger implements RemoteRenderer.StatusCallback {
    @Override
    public final void onStatus(int status) {
        MediaFileLogger.log("KRenderer", "receiverAppStatus " + status);
    }
}
