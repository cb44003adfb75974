package com.google.android.gms.cast;

/**
 * Stand-in for the Google Cast framework's MediaQueueItem: one queued media, whether it plays as
 * soon as it is reached, and the id the receiver gives it when it is loaded.
 */
public class MediaQueueItem {
    /** The id of an item not yet loaded. */
    public static final int INVALID_ITEM_ID = 0;

    private final MediaInfo media;
    private boolean autoplay = true;
    private double preloadTime;
    private int itemId = INVALID_ITEM_ID;

    MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public int getItemId() {
        return itemId;
    }

    /** Set by the receiver when it loads the item. */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public static class Builder {
        private final MediaQueueItem item;

        public Builder(MediaInfo media) {
            item = new MediaQueueItem(media);
        }

        public Builder setAutoplay(boolean autoplay) {
            item.autoplay = autoplay;
            return this;
        }

        public Builder setPreloadTime(double seconds) {
            item.preloadTime = seconds;
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }
}
