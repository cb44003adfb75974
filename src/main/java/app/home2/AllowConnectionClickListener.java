/*
 * Handles the OK button of the allow-connection dialog. A renderer whose brand is exactly "roku"
 * is first passed to CastController.selectDevice. The dialog is then dismissed and the
 * allow_connection view hidden. If a device is selected and its lowercased brand is not "amazon",
 * ALLOWED_ON_TV is stored as true and nothing else happens. Otherwise, when nothing is selected or
 * the selected device is Amazon, the renderer's receiver status is checked and handed to a
 * ReceiverStateCallback built from the same six values this listener holds.
 */
package app.home2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.fentalin.samsung.R;

import app.cast.CastController;
import prefs.SharedPrefs;
import app.renderer.RemoteRenderer;

public final class AllowConnectionClickListener implements DialogInterface.OnClickListener {
    public final RemoteRenderer renderer;
    public final Activity activity;
    public final HomeFragment fragment;
    public final String installTitleText;
    public final String message;
    public final boolean reshow;

    public AllowConnectionClickListener(Activity activity, RemoteRenderer remoteRenderer, HomeFragment homeFragment, String installTitleText, String message, boolean reshow) {
        this.renderer = remoteRenderer;
        this.activity = activity;
        this.fragment = homeFragment;
        this.installTitleText = installTitleText;
        this.message = message;
        this.reshow = reshow;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RemoteRenderer renderer = this.renderer;
        Activity activity = this.activity;
        HomeFragment homeFragment = this.fragment;
        String installTitleText = this.installTitleText;
        String message = this.message;
        boolean reshow = this.reshow;
        // The match is case-sensitive, so "Roku" is not selected here.
        if ("roku".equals(renderer.brand)) {
            CastController.selectDevice(renderer);
        }
        dialogInterface.dismiss();
        // The view may be absent from the current layout, hence the null check.
        View view = activity.findViewById(R.id.allow_connection);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (CastController.selectedDevice.getValue() != null) {
            RemoteRenderer selected = CastController.selectedDevice.getValue();
            SharedPreferences.Editor editor = null;
            String brand;
            String lowerBrand;
            // A selected device with a null brand gives a null lowerBrand, which is not "amazon",
            // so it is marked as allowed.
            if (selected != null && (brand = selected.brand) != null) {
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
                // Returning here skips the receiver status check, so only an unselected or Amazon
                // device reaches it.
                return;
            }
        }
        renderer.checkReceiverStatus(new ReceiverStateCallback(activity, renderer, homeFragment, installTitleText, message, reshow));
    }
}
