package com.google.android.gms.cast;

/**
 * Stand-in for the Google Cast framework's MediaInfo: what to play (the URL), how (stream type,
 * content type, duration) and its metadata.
 */
public class MediaInfo {
    private final String contentId;
    private int streamType;
    private String contentType;
    private MediaMetadata metadata;
    private long streamDuration;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    @Override
    public String toString() {
        return "MediaInfo(" + contentId + ", " + contentType + ", stream type " + streamType + ", " + streamDuration + " ms, " + metadata + ")";
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        /**
         * Any int is stored here, whereas the Cast framework's builder throws
         * IllegalArgumentException for a value that is not one of its stream type constants.
         */
        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long duration) {
            info.streamDuration = duration;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
