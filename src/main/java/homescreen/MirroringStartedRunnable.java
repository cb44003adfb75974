/*
 * Reads the cast controller's mirroring flag at the moment it runs, so the log shows the state
 * then and not when the check was scheduled.
 */
package homescreen;

import app.cast.CastController;
import app.cast.MediaFileLogger;

/**
 * Runs five minutes after a mirroring session started and logs whether it is still running.
 */
public final class MirroringStartedRunnable implements Runnable {
    @Override
    public final void run() {
        MediaFileLogger.log("HomeActivity", "mirroring after 5 minutes: " + CastController.INSTANCE.isMirroring());
    }
}
