/*
 * The click only dismisses the dialog. Wi-Fi is neither checked nor changed in this listener, and
 * any later reconnect attempt happens elsewhere.
 */
package homescreen;

import android.content.DialogInterface;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * Deny button of the no-Wi-Fi dialog (kind 0): closes it; the network receiver shows it again
 * while Wi-Fi stays off.
 */
public final class WifiRetryListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    public WifiRetryListener(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
