/*
 * Process-wide holder of the platform binding state, created when Holder.INSTANCE is first
 * touched; StartTask updates state and calls notifyStarted while holding lock.
 */
package app.platform;

import app.states.PlatformStates;

import java.util.ArrayList;
import java.util.List;

/**
 * The one binding of this app to the platform. state holds a PlatformStates value; the lock
 * guards it, appName and listeners.
 */
public final class PlatformBinder {
    public final Object lock = new Object();
    public String appName;
    public final List<BindListener> listeners = new ArrayList<>();
    public int state = PlatformStates.STOPPED;

    public static final class Holder {
        public static final PlatformBinder INSTANCE = new PlatformBinder();
    }

    /**
     * Tells each bound listener that the platform runs; called with the lock held.
     */
    public final void notifyStarted() {
        // Iterates a copy, so a listener that binds or unbinds during its callback does not
        // disturb the loop.
        for (BindListener listener : new ArrayList<>(this.listeners)) {
            listener.onConnected();
        }
    }
}
