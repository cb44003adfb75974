/*
 * Holds a fragment, an activity and a kind so that the step can run later on the UI thread; any
 * kind other than 1 makes run do nothing.
 */
package common;

import android.app.Activity;

import app.home2.HomeFragment;

/**
 * Runs a home-screen step on the UI thread; kind 1 shows the "starting the receiver app" dialog.
 */
public final class ActivityRunnable implements Runnable {
    public final HomeFragment fragment;
    public final Activity activity;
    public final int kind;

    public ActivityRunnable(HomeFragment fragment, Activity activity, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.fragment.showStartingMirroringDialog(this.activity);
        }
    }
}
