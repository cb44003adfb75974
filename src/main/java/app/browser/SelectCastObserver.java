/*
 * Observes the selected RemoteRenderer. The toolbar's cast button is marked selected while a
 * renderer is present and unselected when the value is null.
 */
package app.browser;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import app.ui.binding.BrowserFragmentBinding;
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
        Intrinsics.checkNotNullParameter(browserFragment, "this$0");
        BrowserFragmentBinding binding = browserFragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            // The binding must be set before the first value is delivered, otherwise the
            // uninitialized-property exception is thrown.
            binding.toolbar.setSelectCastButton(renderer != null);
        }
    }
}
