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
    public final void onMessage(String str) {
        Log.v("RokuRenderer", "onMessage from " + this.renderer.host + " message " + str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // Each position report also adjusts acceleration and sets a new session id from
            // System.nanoTime.
            if (jSONObject.has("position")) {
                this.renderer.position = jSONObject.getLong("position");
                AccelerationController.getInstance(false).adjustAcceleration();
                CastController.sessionId = System.nanoTime();
            }
            if (jSONObject.has("status")) {
                String string = jSONObject.getString("status");
                // The state is compared ignoring case. The device manager is refreshed only when
                // the state actually changes.
                string = string != null && !string.equalsIgnoreCase(this.renderer.transportState) ? string : null;
                if (string != null) {
                    this.renderer.transportState = string;
                    Log.d("RokuRenderer", "new state is " + string);
                    DeviceManager.getInstance().onRendererStateChanged();
                }
            }
        } catch (JSONException e) {
            // A line that is not valid JSON is printed and ignored.
            e.printStackTrace();
        }
    }
}
