/*
 * Each run performs exactly one watchdog check by calling checkPlaybackTimeout. run itself posts
 * nothing, so any further check has to be scheduled again.
 */
package homescreen;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * The mirroring watchdog's next check (kind 0).
 */
public final class PlaybackTimeoutRunnable implements Runnable {
    public final int kind;
    public final HomeActivity activity;

    public PlaybackTimeoutRunnable(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.checkPlaybackTimeout();
    }
}
