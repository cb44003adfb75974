/*
 * Handles the reply to a receiver status query during a launch: a running receiver reports success
 * at once, otherwise the renderer checks the install and InstallStatusCallback either retries the
 * launch or reports failure.
 */
package app.renderer;

import app.cast.HttpRequestTask;
import app.http.HttpResponse;

import java.util.Locale;

public final class LaunchStatusCallback implements HttpRequestTask.ResponseCallback {
    public final RemoteRenderer.ReceiverLaunchContext launchContext;

    @Override
    public final void onResponse(HttpResponse httpResponse) {
        boolean running = true;
        // Running needs a code below 400, a non-null message and "RUNNING" in it after
        // upper-casing with Locale.ROOT, so "running" matches while a 404 never does.
        if (httpResponse.code >= 400 || httpResponse.message == null || !httpResponse.message.toUpperCase(Locale.ROOT).contains("RUNNING")) {
            running = false;
        }
        if (running) {
            this.launchContext.callback.onLaunchResult(true);
            return;
        }
        RemoteRenderer.ReceiverLaunchContext receiverLaunchContext = this.launchContext;
        receiverLaunchContext.renderer.checkInstalledViaDial(new InstallStatusCallback(receiverLaunchContext));
    }

    public LaunchStatusCallback(RemoteRenderer.ReceiverLaunchContext receiverLaunchContext) {
        super();
        this.launchContext = receiverLaunchContext;
    }
}
