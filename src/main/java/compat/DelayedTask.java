/*
 * Holds the device list fragment. run switches the progress view off and the message view on
 * through the fragment's binding, but only while the fragment is attached and still has a view.
 */
package compat;

import android.view.View;

import app.renderer2.RendererListFragment;

/**
 * Ends the refresh spinner of the device list once discovery has had its time: the message shows
 * again in its place.
 */
public final class DelayedTask implements Runnable {
    public final RendererListFragment fragment;

    public DelayedTask(RendererListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The dialog may be gone by now; its views are then left alone.
        if (this.fragment.isAdded() && this.fragment.getView() != null) {
            this.fragment.binding.progress.setVisibility(View.GONE);
            this.fragment.binding.message.setVisibility(View.VISIBLE);
        }
    }
}
