/*
 * Positive-button handler of the clear-storage dialog: it closes the dialog, deletes the databases
 * Ninja4.db and faviconView.db through the fragment's activity, then stores restart_changed = 1 in
 * the default shared preferences.
 */
package app.ui.listeners;

import android.preference.PreferenceManager;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ClearStorageConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Fragment whose activity owns the databases; it must still be attached when the button is
     * pressed.
     */
    public final StorageSettingsFragment fragment;

    public ClearStorageConfirmListener(StorageSettingsFragment storageSettingsFragment) {
        this.fragment = storageSettingsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        StorageSettingsFragment storageSettingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(storageSettingsFragment, "this$0");
        dialogInterface.cancel();
        Context activity = storageSettingsFragment.requireActivity();
        // requireActivity already throws when the fragment is detached, so the deletes run only
        // with a live activity.
        if (activity != null) {
            activity.deleteDatabase("Ninja4.db");
            activity.deleteDatabase("faviconView.db");
            // commit writes synchronously, so the flag is stored before onClick returns.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("restart_changed", 1).commit();
        }
    }
}
