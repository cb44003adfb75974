/*
 * Observes a live list of renderers and writes only the list's size to the log under the
 * activity's tag; nothing on screen changes.
 */
package homescreen;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

import app.cast.MediaFileLogger;
import app.renderer.RemoteRenderer;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * Follows the list of TVs that belong to the sibling apps, for the log.
 */
public final class HomeEntryListener implements Observer<ArrayList<RemoteRenderer>> {
    public final HomeActivity activity;

    public HomeEntryListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(ArrayList<RemoteRenderer> renderers) {
        // A null list is logged as 0 instead of failing.
        MediaFileLogger.log(this.activity.tag, "other renderers found: " + (renderers != null ? renderers.size() : 0));
    }
}
