/*
 * Mirroring is stopped first, then the device manager disconnects the device the controller still
 * holds as selected, and only then is the selection set to null and the dialog closed. Clearing
 * the selection any earlier would hand the disconnect a null device.
 */
package homescreen;

import android.content.DialogInterface;

import app.cast.CastController;
import app.renderer.DeviceManager;

import com.fentalin.app.ui.home.HomeActivity;

/**
 * Disconnect button of the "Connected to X" dialog: stops mirroring, disconnects the TV and clears
 * the selection.
 */
public final class DisconnectListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public DisconnectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // stopMirroring names the selected TV in its notification, so it runs before the selection
        // is cleared.
        this.activity.stopMirroring("disconnect");
        DeviceManager.get().disconnect(CastController.selectedDevice.getValue());
        CastController.selectDevice(null);
        dialogInterface.dismiss();
    }
}
