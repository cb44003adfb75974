/*
 * Routes a click to one of three actions chosen by an integer given at construction, acting on a
 * matching target object. Type 0 opens a clear-storage confirmation whose positive button is a
 * ClearStorageConfirmListener and whose negative button is a CancelDialogListener. Type 1 flips
 * the cast play/pause button and pushes the new state into CastController.state. Any other value
 * asks a tab row's listener to close its tab. Each branch casts the target to the class it
 * expects, so type and target must be paired correctly at construction.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

import app.cast.CastController;
import app.cast.CastState;
import app.home.ContentItem;
import app.browser2.tabs.TabItemView;
import app.ui.binding.CastBinding;
import app.ui.player.CastControlFragment;

import kotlin.jvm.internal.Intrinsics;

import com.fentalin.samsung.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 and 1 are special, and every other value falls through
     * to closing a tab.
     */
    public final int type;
    /**
     * Cast on click to StorageSettingsFragment for 0, CastControlFragment for 1 and TabItemView
     * otherwise; a mismatched target throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 asks to confirm clearing storage, 1 toggles play/pause, and any other value closes the
        // tab of a tab row.
        switch (this.type) {
            case 0:
                StorageSettingsFragment storageSettingsFragment = (StorageSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(storageSettingsFragment, "this$0");
                // The dialog is built on the fragment's activity, and requireActivity throws if
                // the fragment is no longer attached.
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(storageSettingsFragment.requireActivity());
                dialogBuilder.setMessage(R.string.clear_storage_msg);
                dialogBuilder.setPositiveButton(R.string.okay, new ClearStorageConfirmListener(storageSettingsFragment));
                dialogBuilder.setNegativeButton(R.string.cancel, new CancelDialogListener());
                dialogBuilder.create().show();
                return;
            case 1:
                CastControlFragment castControlFragment = (CastControlFragment) this.target;
                Intrinsics.checkNotNullParameter(castControlFragment, "this$0");
                CastBinding castBinding = castControlFragment.binding;
                Integer itemType = null;
                // binding must be set before clicks arrive; if it is null, an
                // uninitialized-property exception is raised instead of a NullPointerException.
                if (castBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView imageView = castBinding.playPauseButton;
                // The selection is flipped first, so the check below reads the new state: selected
                // means paused, unselected means playing.
                imageView.setSelected(!imageView.isSelected());
                CastBinding castBinding2 = castControlFragment.binding;
                if (castBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (castBinding2.playPauseButton.isSelected()) {
                    CastController.state.setValue(CastState.MEDIA_CASTING_PAUSED);
                    return;
                } else {
                    CastController.state.setValue(CastState.MEDIA_CASTING_PLAYING);
                    // The selected item is read twice, once for its title and once for its type;
                    // if it is null, both go to logPlayRequest as null.
                    ContentItem currentItem = castControlFragment.getViewModel().selectedItem.getValue();
                    String title = currentItem != null ? currentItem.getTitle() : null;
                    ContentItem typedItem = castControlFragment.getViewModel().selectedItem.getValue();
                    if (typedItem != null) {
                        itemType = Integer.valueOf(typedItem.getType());
                    }
                    CastController.logPlayRequest(title, itemType);
                    return;
                }
            default:
                TabItemView tabItemView = (TabItemView) this.target;
                tabItemView.listener.onTabClose(tabItemView.tab);
                return;
        }
    }
}
