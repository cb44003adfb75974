package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Google Cast framework's CastOptions: the receiver application to launch, and
 * whether a saved session is resumed (the framework's default, yes; no caller changes it).
 */
public class CastOptions {
    private final String receiverApplicationId;
    private final boolean resumeSavedSession = true;

    CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public boolean getResumeSavedSession() {
        return resumeSavedSession;
    }

    public static class Builder {
        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
