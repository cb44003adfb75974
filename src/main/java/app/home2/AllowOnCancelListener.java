/*
 * Cancelling the allow-connection dialog, for example with back or an outside tap, stores
 * ALLOWED_ON_TV as true, unless the renderer brand is exactly "roku" or lowercases to "amazon", in
 * which case nothing is written.
 */
package app.home2;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import prefs.SharedPrefs;
import app.renderer.RemoteRenderer;

public final class AllowOnCancelListener implements DialogInterface.OnCancelListener {
    public final RemoteRenderer renderer;

    public AllowOnCancelListener(RemoteRenderer remoteRenderer) {
        this.renderer = remoteRenderer;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        RemoteRenderer renderer = this.renderer;
        if (!"roku".equals(renderer.brand)) {
            String brand = renderer.brand;
            SharedPreferences.Editor editor = null;
            String lowerBrand;
            // A null brand is not "amazon", so such a renderer is still marked as allowed.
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
                    // commit writes synchronously on the calling thread.
                    editor.commit();
                }
            }
        }
    }
}
