package app.ui.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.cast.CastController;
import app.ui.binding.CastBinding;
import app.ui.player.CastControlFragment;

import ce.j;

import com.fentalin.samsung.R;

import ma.b_2;

/**
 * Type 0 asks to confirm clearing history; any other value stops casting and hides the controls.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public FragmentClickListener(Fragment fragment, int i) {
        this.type = i;
        this.target = fragment;
    }

    public final int type;
    public final Fragment target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                StorageSettingsFragment storageSettingsFragment = (StorageSettingsFragment) this.target;
                int i = StorageSettingsFragment.clinitTrigger;
                j.e(storageSettingsFragment, "this$0");
                b_2 dialogBuilder = new b_2(storageSettingsFragment.requireActivity());
                dialogBuilder.d(R.string.clear_history_message);
                dialogBuilder.f(R.string.okay, new HistoryClearOrWifiListener(0, storageSettingsFragment));
                dialogBuilder.e(R.string.cancel, new CancelHistoryDialogListener());
                dialogBuilder.a().show();
                return;
            default:
                CastControlFragment castControlFragment = (CastControlFragment) this.target;
                int i2 = CastControlFragment.clinitTrigger;
                j.e(castControlFragment, "this$0");
                // Casting is stopped before the UI is reset, so hiding the controls does not
                // depend on playback ending.
                CastController.stopMedia("user pressed stop");
                CastBinding castBinding = castControlFragment.binding;
                if (castBinding != null) {
                    // 8 is View.GONE, so the hidden controls take no layout space.
                    castBinding.castControls.setVisibility(8);
                    // Clearing the selection leaves no current item behind after a stop.
                    castControlFragment.getViewModel().selectedItem.j(null);
                    return;
                }
                j.h("binding");
                throw null;
        }
    }
}
