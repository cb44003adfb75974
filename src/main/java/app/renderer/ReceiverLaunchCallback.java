/*
 * Handles the HTTP reply to a receiver launch request. A code below 400 reports success;
 * otherwise, while retries is above zero, the launch is tried again through tryLaunchReceiver
 * after 500 ms with one fewer retry, and at zero failure is reported.
 */
package app.renderer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.cast.HttpRequestTask;
import app.cast.MediaFileLogger;
import app.http.HttpResponse;

public final class ReceiverLaunchCallback implements HttpRequestTask.ResponseCallback {
    public final RemoteRenderer renderer;
    public final RemoteRenderer.LaunchCallback callback;
    public final int retries;
    public final String launchUri;

    @Override
    public final void onResponse(HttpResponse httpResponse) {
        int code = httpResponse.code;
        String message = httpResponse.message;
        if (code < 400) {
            MediaFileLogger.log("KRenderer", "launching receiver app successfull");
            this.callback.onLaunchResult(true);
        } else if (this.retries > 0) {
            MediaFileLogger.log("KRenderer", "launch failed with response code " + code + " and response message " + message + " appLaunchUri " + this.launchUri + " retyr count " + this.retries);
            // The handler is bound to the main looper, so the retry runs on the main thread after
            // the delay; only posted Runnables are used, which is why handleMessage does nothing.
            new RetryHandler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ReceiverLaunchCallback outer = ReceiverLaunchCallback.this;
                    RemoteRenderer.tryLaunchReceiver(outer.renderer, outer.callback, outer.retries - 1);
                }
            }, 500);
        } else {
            MediaFileLogger.log("KRenderer", "could not launch receiver app");
            this.callback.onLaunchResult(false);
        }
    }

    public ReceiverLaunchCallback(RemoteRenderer remoteRenderer, RemoteRenderer.LaunchCallback launchCallback, int retries, String launchUri) {
        super();
        this.renderer = remoteRenderer;
        this.callback = launchCallback;
        this.retries = retries;
        this.launchUri = launchUri;
    }

    public static final class RetryHandler extends Handler {
        public RetryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message message) {
        }
    }
}
