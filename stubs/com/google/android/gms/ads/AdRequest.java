package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest: a request with nothing in it.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
