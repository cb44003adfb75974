/*
 * Click handler for two fragment buttons, chosen by a type given at construction. Type 0 opens a
 * clear-history confirmation whose positive button is a HistoryClearOrWifiListener of type 0 and
 * whose negative button is a CancelHistoryDialogListener. Any other type stops cast playback,
 * hides the cast controls and clears the selected item. The Fragment target is cast to
 * StorageSettingsFragment or CastControlFragment to match the type.
 */
package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.cast.CastController;
import app.ui.binding.CastBinding;
import app.ui.player.CastControlFragment;

import kotlin.jvm.internal.Intrinsics;

import com.fentalin.samsung.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Takes the target first and the type second, the reverse of the other type-switched listeners
     * here.
     */
    public FragmentClickListener(Fragment target, int type) {
        this.type = type;
        this.target = target;
    }

    public final int type;
    public final Fragment target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                StorageSettingsFragment storageSettingsFragment = (StorageSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(storageSettingsFragment, "this$0");
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(storageSettingsFragment.requireActivity());
                dialogBuilder.setMessage(R.string.clear_history_message);
                dialogBuilder.setPositiveButton(R.string.okay, new HistoryClearOrWifiListener(0, storageSettingsFragment));
                dialogBuilder.setNegativeButton(R.string.cancel, new CancelHistoryDialogListener());
                dialogBuilder.create().show();
                return;
            default:
                CastControlFragment castControlFragment = (CastControlFragment) this.target;
                Intrinsics.checkNotNullParameter(castControlFragment, "this$0");
                // Stop is sent before the binding is checked, so playback stops even when the
                // binding is unset and the method then throws.
                CastController.stopMedia("user pressed stop");
                CastBinding castBinding = castControlFragment.binding;
                if (castBinding != null) {
                    // The hidden controls take no layout space.
                    castBinding.castControls.setVisibility(View.GONE);
                    // Sets the shared view model's selectedItem LiveData to null, and its
                    // observers receive that null.
                    castControlFragment.getViewModel().selectedItem.setValue(null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
