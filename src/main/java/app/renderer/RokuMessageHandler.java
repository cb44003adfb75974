/*
 * Applies each text line from the renderer's socket client as a JSON object with an optional
 * position and an optional status. A changed status is stored and reported to DeviceManager; a
 * line that is not valid JSON is printed and otherwise ignored.
 */
package app.renderer;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.cast.CastController;
import app.cast.TcpSocketClient;
import app.playback.AccelerationController;

public final class RokuMessageHandler implements TcpSocketClient.MessageListener {
    public final RokuRenderer renderer;

    public RokuMessageHandler(RokuRenderer rokuRenderer) {
        this.renderer = rokuRenderer;
    }

    @Override
    public final void onMessage(String message) {
        Log.v("RokuRenderer", "onMessage from " + this.renderer.host + " message " + message);
        try {
            JSONObject json = new JSONObject(message);
            // Each position report also adjusts acceleration and sets a new position-update time
            // from System.nanoTime.
            if (json.has("position")) {
                // A non-numeric position throws JSONException, which also skips the status key of
                // the same message.
                this.renderer.position = json.getLong("position");
                AccelerationController.getInstance(false).adjustAcceleration();
                CastController.lastPlaybackPositionUpdateTime = System.nanoTime();
            }
            if (json.has("status")) {
                String status = json.getString("status");
                // Counts as new only if it differs from the current transportState ignoring case;
                // for example "PLAYING" after "playing" changes nothing and sends no notification.
                status = status != null && !status.equalsIgnoreCase(this.renderer.transportState) ? status : null;
                if (status != null) {
                    this.renderer.transportState = status;
                    Log.d("RokuRenderer", "new state is " + status);
                    DeviceManager.getInstance().onRendererStateChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
