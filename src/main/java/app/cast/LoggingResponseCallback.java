package app.cast;

import android.util.Log;

import xe.z_2;

/**
 * Only logs two fields of each response; nothing else uses it.
 */
public final class LoggingResponseCallback implements HttpRequestTask.ResponseCallback {
  @Override
  public void onResponse(z_2 resp) {
    Log.d("Logger", "response code: " + resp.s + ". " + "Response msg: " + resp.u);
    return;
  }
}
