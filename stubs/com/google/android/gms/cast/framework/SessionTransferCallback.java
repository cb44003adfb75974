package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.SessionState;

/**
 * Stand-in for the Google Cast framework's SessionTransferCallback: told when a session moved
 * between devices.
 */
public abstract class SessionTransferCallback {
    /**
     * This class lacks the framework's onTransferring and onTransferFailed.
     */
    public void onTransferred(int transferType, SessionState sessionState) {
    }
}
