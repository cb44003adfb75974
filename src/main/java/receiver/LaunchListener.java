/*
 * Writes one log line with the launch outcome; a false result changes no state and starts no
 * retry.
 */
package receiver;

import app.cast.MediaFileLogger;
import app.renderer.RemoteRenderer;

/**
 * Result of launching the receiver app from the allow-connection dialog; only logged.
 */
public final class LaunchListener implements RemoteRenderer.LaunchCallback {
    @Override
    public final void onLaunchResult(boolean launched) {
        MediaFileLogger.log("LaunchListener", "receiver app launched " + launched);
    }
}
