/*
 * Observes the selected RemoteRenderer and reacts according to a type fixed at construction. Type
 * 0 marks the settings toolbar's cast button as selected while a renderer is present. Any other
 * type reacts only when the renderer becomes null: it clears the home view model's selected item,
 * hides the connection prompt and returns home. A non-null renderer does nothing in that branch.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.home.ContentItem;
import app.renderer.RemoteRenderer;
import app.ui.binding.FragmentBrowserSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.app.ui.home.HomeViewModel;
import com.fentalin.samsung.R;

public final class CastSessionObserver implements Observer {
    /**
     * 0 expects a StorageSettingsFragment target; any other value expects a HomeActivity.
     */
    public final int type;
    public final Object target;

    public CastSessionObserver(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                StorageSettingsFragment storageSettingsFragment = (StorageSettingsFragment) this.target;
                // obj is the new observed value; null means no renderer is selected, so the cast
                // button is deselected.
                RemoteRenderer remoteRenderer = (RemoteRenderer) obj;
                Intrinsics.checkNotNullParameter(storageSettingsFragment, "this$0");
                FragmentBrowserSettingsBinding settingsBinding = storageSettingsFragment.binding;
                if (settingsBinding != null) {
                    settingsBinding.toolbar.setSelectCastButton(remoteRenderer != null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                HomeActivity homeActivity = (HomeActivity) this.target;
                RemoteRenderer selectedRenderer = (RemoteRenderer) obj;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                if (selectedRenderer == null) {
                    HomeViewModel homeViewModel = homeActivity.viewModel;
                    // The view model may be null, in which case clearing the selection is skipped
                    // but the return home still happens.
                    MutableLiveData<ContentItem> selectedItem = homeViewModel != null ? homeViewModel.selectedItem : null;
                    if (selectedItem != null) {
                        selectedItem.setValue(null);
                    }
                    // The view may be absent from the current layout, so hiding it is skipped when
                    // the lookup returns null.
                    if (homeActivity.findViewById(R.id.allow_connection) != null) {
                        ((LinearLayout) homeActivity.findViewById(R.id.allow_connection)).setVisibility(View.GONE);
                    }
                    homeActivity.goBackToHomePage();
                    return;
                }
                return;
        }
    }
}
