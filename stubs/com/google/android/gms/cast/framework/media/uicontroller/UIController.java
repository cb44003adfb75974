package com.google.android.gms.cast.framework.media.uicontroller;

import com.google.android.gms.cast.framework.CastSession;

/**
 * Stand-in for the Google Cast framework's UIController: a view controller told when a Cast
 * session connects and ends; the base class does nothing.
 */
public abstract class UIController {
    public void onSessionConnected(CastSession session) {
    }

    public void onSessionEnded() {
    }
}
