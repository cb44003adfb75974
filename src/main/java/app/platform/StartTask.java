/*
 * Runnable that drives one platform start. The blocking start call runs without the binder lock,
 * and only its result is applied under the lock.
 */
package app.platform;

import app.common.WhisperLog;
import app.session.PlatformSession;
import app.states.PlatformStates;

import whisper.PlatformManager;

/**
 * Starts the platform, then marks it started and tells the bound listeners; a failure puts the
 * binder back to stopped and reports onConnectFailed.
 */
public final class StartTask implements Runnable {
    public final PlatformBinder binder;
    public final PlatformSession session;

    public StartTask(PlatformBinder binder, PlatformSession session) {
        this.binder = binder;
        this.session = session;
    }

    @Override
    public final void run() {
        try {
            PlatformManager.getInstance().start();
            // The state change and the notification happen in one lock hold, so no other holder of
            // the lock can see STARTED before the listeners have been told.
            synchronized (this.binder.lock) {
                this.binder.state = PlatformStates.STARTED;
                this.binder.notifyStarted();
            }
        } catch (Exception e) {
            // Only Exception is caught; the log names the binding app by its package name.
            WhisperLog.logSevere("WhisperLinkPlatform", "Failed to start platform for " + this.session.context.getPackageName(), e);
            synchronized (this.binder.lock) {
                // Back to STOPPED, the value the binder starts with; this loop walks the live list
                // rather than a copy.
                this.binder.state = PlatformStates.STOPPED;
                for (BindListener listener : this.binder.listeners) {
                    listener.onConnectFailed();
                }
            }
        }
    }
}
