/*
 * Records consent, then closes the dialog and lets the splash screen decide where to go next.
 */
package privacy;

import android.content.DialogInterface;

import com.fentalin.app.ui.splash.SplashScreen;

import prefs.SharedPrefs;

/**
 * Agree on the privacy dialog: records PRIVACY and goes on to onboarding or home.
 */
public final class AgreeClickListener implements DialogInterface.OnClickListener {
    private final SplashScreen splashScreen;

    public AgreeClickListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPrefs.preferences.edit().putBoolean("PRIVACY", true).apply();
        // The flag is written before dismissing. apply updates the in-memory value at once, so a
        // dismiss listener reading PRIVACY already sees true.
        dialog.dismiss();
        splashScreen.checkPrivacyAndNavigate();
    }
}
