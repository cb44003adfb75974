/*
 * Dialog button listener whose behaviour is chosen by action. With action 0 the target must be a
 * RemoteRenderer: a brand that is neither exactly "roku" nor lowercased "amazon" gets
 * ALLOWED_ON_TV stored as true, and the dialog is left open and the selection kept. A Roku or
 * Amazon renderer instead clears the selected device and dismisses the dialog. Any other action
 * value treats the target as an Activity and requests fine location permission.
 */
package app.home2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.cast.CastController;
import prefs.SharedPrefs;
import app.renderer.RemoteRenderer;

public final class ConnectionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    public ConnectionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A wrong target type for the action throws ClassCastException at the cast.
        switch (this.action) {
            case 0: {
                RemoteRenderer renderer = (RemoteRenderer) this.target;
                boolean isRoku = "roku".equals(renderer.brand);
                SharedPreferences.Editor editor = null;
                if (!isRoku) {
                    String brand = renderer.brand;
                    String lowerBrand;
                    if (brand != null) {
                        lowerBrand = brand.toLowerCase();
                    } else {
                        lowerBrand = null;
                    }
                    if (!"amazon".equals(lowerBrand)) {
                        SharedPreferences preferences = SharedPrefs.preferences;
                        if (preferences != null) {
                            SharedPreferences.Editor prefsEditor = preferences.edit();
                            if (prefsEditor != null) {
                                editor = prefsEditor.putBoolean("ALLOWED_ON_TV", true);
                            }
                        }
                        if (editor != null) {
                            editor.commit();
                        }
                        // This path returns before the deselect and dismiss below, so only Roku
                        // and Amazon renderers reach them.
                        return;
                    }
                }
                CastController.selectDevice(null);
                dialogInterface.dismiss();
                return;
            }
            // The permission result is delivered to the Activity under request code 1234.
            default:
                ((Activity) this.target).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1234);
                return;
        }
    }
}
