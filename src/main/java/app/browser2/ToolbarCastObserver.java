/*
 * Observes the current remote renderer and sets the cast button's selected state on one of two
 * toolbars: the browser tabs page for category 0, and the mirroring screen for any other category.
 * The button is selected when a renderer is present and deselected when the value is null. Values
 * are cast to RemoteRenderer, so the observed data must hold that type or null.
 */
package app.browser2;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.mirroring.ScreenMirroringFragment;
import app.renderer.RemoteRenderer;
import app.ui.binding.FragmentBrowserTabsBinding;
import app.ui.binding.FragmentScreenMirroringBinding;

import com.fentalin.app.ui.utils.FentaLinToolBar;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarCastObserver implements Observer {
    public final int category;
    public final Fragment owner;

    public ToolbarCastObserver(Fragment fragment, int category) {
        this.category = category;
        owner = fragment;
    }


    @Override
    public final void onChanged(Object value) {
        switch(category) {
            case 0: {
                BrowserTabsFragment fragment = (BrowserTabsFragment) owner;
                // A null value casts fine and leads to a deselected button below.
                RemoteRenderer renderer = (RemoteRenderer) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                FragmentBrowserTabsBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // e.g. a renderer object gives true and a selected button, and null gives false.
                binding.toolbar.setSelectCastButton(renderer != null);
                return;
            }


            default: {
                ScreenMirroringFragment fragment = (ScreenMirroringFragment) owner;
                RemoteRenderer remoteRenderer = (RemoteRenderer) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                FragmentScreenMirroringBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                FentaLinToolBar toolBar = binding.topToolbar;
                // Here the toolbar itself may be null and is then skipped, while category 0 calls
                // its toolbar directly.
                if (toolBar != null) toolBar.setSelectCastButton(remoteRenderer!=null);
                return;
            }
        }

    }
}
