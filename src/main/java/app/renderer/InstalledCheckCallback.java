package app.renderer;

import app.cast.HttpRequestTask;
import app.cast.MediaFileLogger;
import app.http.HttpResponse;

/**
 * Handles the response of the DIAL request made by {@link RemoteRenderer#checkInstalledViaDial}.
 */
public final class InstalledCheckCallback implements HttpRequestTask.ResponseCallback {
    public final RemoteRenderer.InstalledCallback callback;

    public InstalledCheckCallback(RemoteRenderer.InstalledCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpResponse response) {
        MediaFileLogger.log("KRenderer", "isAppInstalledViaDIAL check completed");
        // Values of code below 400 report true and 400 or above false: 200 gives true, 404 false.
        this.callback.onResult(response.code < 400);
    }
}
