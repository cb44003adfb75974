/*
 * Runnable that asks the shared PlatformManager to stop, on whatever thread runs it.
 */
package app.platform;

import whisper.PlatformManager;

/**
 * Stops the platform once its last listener is unbound.
 */
public final class StopTask implements Runnable {
    @Override
    public final void run() {
        PlatformManager.getInstance().stop();
    }
}
