/*
 * Wraps the activity's alias loading in a Runnable so it can be posted to run later; each run
 * starts exactly one load.
 */
package homescreen;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * Retries loading the TV aliases (kind 0).
 */
public final class LoadAliasRunnable implements Runnable {
    public final int kind;
    public final HomeActivity activity;

    public LoadAliasRunnable(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.loadAliasJson();
    }
}
