/*
 * Dialog button handler with two actions picked by a type given at construction. Type 0, used by
 * the clear-history dialog, cancels the dialog and deletes every row of the HISTORY table through
 * a HistoryDatabaseHelper. Any other type logs, dismisses the dialog, launches the system Wi-Fi
 * settings screen and sends the HomeActivity back to its home page.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.cast.MediaFileLogger;
import app.database.HistoryDatabaseHelper;

import kotlin.jvm.internal.Intrinsics;

import com.fentalin.app.ui.home.HomeActivity;

public final class HistoryClearOrWifiListener implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * StorageSettingsFragment for type 0, HomeActivity for any other type.
     */
    public final Object target;

    public HistoryClearOrWifiListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        HistoryDatabaseHelper historyDatabaseHelper;
        switch (this.type) {
            case 0:
                StorageSettingsFragment storageSettingsFragment = (StorageSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(storageSettingsFragment, "this$0");
                dialogInterface.cancel();
                FragmentActivity activity = storageSettingsFragment.requireActivity();
                if (activity != null) {
                    try {
                        historyDatabaseHelper = new HistoryDatabaseHelper(activity);
                        // A null where-clause and null arguments delete all rows.
                        historyDatabaseHelper.getWritableDatabase().delete("HISTORY", null, null);
                        historyDatabaseHelper.close();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                HomeActivity homeActivity = (HomeActivity) this.target;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
                MediaFileLogger.log(homeActivity.tag, "dismiss alow");
                dialogInterface.dismiss();
                // Settings is launched first, then goBackToHomePage runs on this activity while
                // the settings screen is in front.
                homeActivity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                homeActivity.goBackToHomePage();
                return;
        }
    }
}
