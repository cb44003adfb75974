package app.browser;

import androidx.lifecycle.Observer;

import app.ui.binding.SearchScreenBinding;
import app.renderer.RemoteRenderer;

public final class SelectCastObserver implements Observer {
    public final BrowserFragment fragment;

    public SelectCastObserver(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BrowserFragment browserFragment = fragment;
        RemoteRenderer renderer = (RemoteRenderer) obj;
        int defaultIndex = BrowserFragment.DEFAULT_INDEX;
        ce.j.e(browserFragment, "this$0");
        SearchScreenBinding binding = browserFragment.binding;
        // A missing binding ends the callback with a thrown exception rather than a silent no-op.
        if (binding == null) {
            ce.j.h("binding");
            throw null;
        } else {
            // The cast button shows as selected exactly when a renderer is present; a null
            // renderer clears it.
            binding.toolbar.setSelectCastButton(renderer != null);
        }
    }
}
