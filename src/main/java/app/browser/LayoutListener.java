package app.browser;

import android.view.ViewTreeObserver;

/**
 * Layout callback with no effect; it only reads a constant.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        int defaultIndex = BrowserFragment.DEFAULT_INDEX;
    }
}
