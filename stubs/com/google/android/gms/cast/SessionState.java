package com.google.android.gms.cast;

/**
 * Stand-in for the Google Cast framework's SessionState: the state a session transfer carries, here
 * the load request of the media that was playing.
 */
public class SessionState {
    private MediaLoadRequestData loadRequestData;

    /**
     * There is no way to set the load request, so getLoadRequestData always returns null; the
     * framework's carries the transferred request.
     */
    SessionState() {
    }

    public MediaLoadRequestData getLoadRequestData() {
        return loadRequestData;
    }
}
