package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.d0_2;

import app.cast.CastController;
import app.cast.CastState;
import app.home.ContentItem;
import app.list.ListItemHolder;
import app.ui.binding.CastBinding;
import app.ui.player.CastControlFragment;

import ce.j;

import com.fentalin.samsung.R;

import ma.b_2;

/**
 * Runs one of three click actions chosen by type; target must be the matching class for that type,
 * or the cast throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 asks to confirm clearing storage, 1 toggles play/pause, and any other value selects a
        // list item.
        switch (this.type) {
            case 0:
                StorageSettingsFragment storageSettingsFragment = (StorageSettingsFragment) this.target;
                int i = StorageSettingsFragment.clinitTrigger;
                j.e(storageSettingsFragment, "this$0");
                b_2 dialogBuilder = new b_2(storageSettingsFragment.requireActivity());
                dialogBuilder.d(R.string.clear_storage_msg);
                dialogBuilder.f(R.string.okay, new ClearStorageConfirmListener(storageSettingsFragment));
                dialogBuilder.e(R.string.cancel, new CancelDialogListener());
                dialogBuilder.a().show();
                return;
            case 1:
                CastControlFragment castControlFragment = (CastControlFragment) this.target;
                int i2 = CastControlFragment.clinitTrigger;
                j.e(castControlFragment, "this$0");
                CastBinding castBinding = castControlFragment.binding;
                Integer itemType = null;
                if (castBinding == null) {
                    j.h("binding");
                    throw null;
                }
                ImageView imageView = castBinding.playPauseButton;
                // The selected state is flipped before it is read, so "selected" means the user
                // just paused.
                imageView.setSelected(!imageView.isSelected());
                CastBinding castBinding2 = castControlFragment.binding;
                if (castBinding2 == null) {
                    j.h("binding");
                    throw null;
                } else if (castBinding2.playPauseButton.isSelected()) {
                    CastController.state.j(CastState.MEDIA_CASTING_PAUSED);
                    return;
                } else {
                    d0_2<CastState> castState = CastController.state;
                    castControlFragment.getViewModel().selectedItem.d();
                    // Title and type are each passed as null when no item is selected.
                    ContentItem currentItem = castControlFragment.getViewModel().selectedItem.d();
                    String title = currentItem != null ? currentItem.getTitle() : null;
                    ContentItem typedItem = castControlFragment.getViewModel().selectedItem.d();
                    if (typedItem != null) {
                        itemType = Integer.valueOf(typedItem.getType());
                    }
                    CastController.logPlayRequest(title, itemType);
                    return;
                }
            default:
                // Any type other than 0 or 1 lands here.
                ListItemHolder listItemHolder = (ListItemHolder) this.target;
                listItemHolder.callback.onItemSelected(listItemHolder.item);
                return;
        }
    }
}
