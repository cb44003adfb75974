/*
 * The activity and the item are captured when the runnable is built. The item played is therefore
 * the one chosen at that moment, even when the run happens much later.
 */
package homescreen;

import app.home.ContentItem;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * Plays a media item once the mirroring session it replaced has stopped.
 */
public final class MediaItemRunnable implements Runnable {
    public final HomeActivity activity;
    public final ContentItem item;
    public final int kind;

    public MediaItemRunnable(HomeActivity activity, ContentItem item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.activity.playContent(this.item);
    }
}
