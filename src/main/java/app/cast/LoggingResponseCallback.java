/*
 * Writes the status code and body text of each response to the debug log and does nothing else.
 */
package app.cast;

import android.util.Log;

import app.http.HttpResponse;

public final class LoggingResponseCallback implements HttpRequestTask.ResponseCallback {
  @Override
  public void onResponse(HttpResponse resp) {
    Log.d("Logger", "response code: " + resp.code + ". " + "Response msg: " + resp.message);
    return;
  }
}
