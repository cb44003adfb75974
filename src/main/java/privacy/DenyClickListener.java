/*
 * Closes the dialog and finishes the splash screen without writing any preference, so PRIVACY
 * keeps whatever value it had.
 */
package privacy;

import android.content.DialogInterface;

import com.fentalin.app.ui.splash.SplashScreen;

/**
 * Deny on the privacy dialog: the app does not go on.
 */
public final class DenyClickListener implements DialogInterface.OnClickListener {
    private final SplashScreen splashScreen;

    public DenyClickListener(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        splashScreen.finish();
    }
}
