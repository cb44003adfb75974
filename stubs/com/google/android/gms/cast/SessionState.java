package com.google.android.gms.cast;

/**
 * Stand-in for the Google Cast framework's SessionState: the state a session transfer carries, here
 * the load request of the media that was playing.
 */
public class SessionState {
    private MediaLoadRequestData loadRequestData;

    SessionState() {
    }

    public MediaLoadRequestData getLoadRequestData() {
        return loadRequestData;
    }

    public static class Builder {
        private final SessionState state = new SessionState();

        public Builder setLoadRequestData(MediaLoadRequestData loadRequestData) {
            state.loadRequestData = loadRequestData;
            return this;
        }

        public SessionState build() {
            return state;
        }
    }
}
