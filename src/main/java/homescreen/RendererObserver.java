/*
 * Observes the renderer list and logs its size under the activity's tag each time the list
 * changes; the renderers themselves are never read.
 */
package homescreen;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

import app.cast.MediaFileLogger;
import app.renderer.RemoteRenderer;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * Follows the list of TVs found (kind 0) for the log.
 */
public final class RendererObserver implements Observer<ArrayList<RemoteRenderer>> {
    public final int kind;
    public final HomeActivity activity;

    public RendererObserver(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(ArrayList<RemoteRenderer> renderers) {
        // A null list counts as 0 found, so a cleared value still produces a log line.
        MediaFileLogger.log(this.activity.tag, "renderers found: " + (renderers != null ? renderers.size() : 0));
    }
}
