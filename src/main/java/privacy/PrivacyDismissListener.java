package privacy;

import android.content.DialogInterface;

import com.fentalin.app.ui.splash.SplashScreen;

import prefs.SharedPrefs;

/**
 * A privacy dialog dismissed without agreeing (back, outside tap) ends the splash screen too.
 */
public final class PrivacyDismissListener implements DialogInterface.OnDismissListener {
    private final SplashScreen splashScreen;

    public PrivacyDismissListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the one after Agree. A flag that was never written
        // defaults to false and counts as not agreed, which finishes the screen.
        if (!SharedPrefs.preferences.getBoolean("PRIVACY", false)) {
            splashScreen.finish();
        }
    }
}
