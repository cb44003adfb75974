package com.google.android.gms.cast;

/**
 * Stand-in for the Google Cast framework's MediaLoadRequestData: the media of a load request and
 * whether it plays at once.
 */
public class MediaLoadRequestData {
    private MediaInfo mediaInfo;
    private Boolean autoplay = Boolean.TRUE;

    /**
     * There is no Builder here, unlike the framework's class, so getMediaInfo always returns null.
     */
    MediaLoadRequestData() {
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public Boolean getAutoplay() {
        return autoplay;
    }
}
