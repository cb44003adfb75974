package com.google.android.gms.cast;

import android.os.Bundle;

/**
 * Stand-in for the Google Cast framework's MediaMetadata: a media type and string fields.
 */
public class MediaMetadata {
    private final int mediaType;
    private final Bundle fields = new Bundle();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * No key is checked here; the framework's putString throws IllegalArgumentException for a
     * predefined key that is not a string field.
     */
    public void putString(String key, String value) {
        fields.putString(key, value);
    }

    @Override
    public String toString() {
        return "MediaMetadata(" + mediaType + ", " + fields + ")";
    }
}
