package app.browser;

import android.view.ViewTreeObserver;

/**
 * Layout callback with no effect.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
    }
}
