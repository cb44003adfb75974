/*
 * Runnable that calls goBackToHomePage on the activity it holds, on whatever thread runs it; it
 * keeps that activity referenced until then.
 */
package app.home2;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * Returns the activity to its home screen when run.
 */
public final class GoBackToHomeTask implements Runnable {
    public final HomeActivity activity;

    public GoBackToHomeTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.goBackToHomePage();
    }
}
