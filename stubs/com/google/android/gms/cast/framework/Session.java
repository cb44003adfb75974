package com.google.android.gms.cast.framework;

import java.util.UUID;

/**
 * Stand-in for the Google Cast framework's Session: one connection to a receiver, with its id.
 */
public abstract class Session {
    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }

    /** Ends the session's work on the receiver. */
    abstract void end(boolean stopCasting);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + sessionId + ")";
    }
}
