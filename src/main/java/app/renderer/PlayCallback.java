/*
 * Cling callback for the Play action on a renderer's AVTransport service. Success logs and starts
 * polling through pollTransportInfo; failure logs the response details, or null when no response
 * came, and calls RemoteRenderer.play with one fewer retry while retries is above zero.
 */
package app.renderer;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.support.avtransport.callback.Play;

import app.cast.MediaFileLogger;

public final class PlayCallback extends Play {
    public final RemoteRenderer renderer;
    public final int retries;

    @Override
    public final void success(ActionInvocation actionInvocation) {
        super.success(actionInvocation);
        MediaFileLogger.log("KRenderer", this.renderer.device.getDetails().getFriendlyName() + " play success");
        this.renderer.pollTransportInfo();
    }

    @Override
    public final void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String defaultMsg) {
        ProtocolNames.logTagged(new StringBuilder().append(this.renderer.device.getDetails().getFriendlyName()).append(" play failed UpnpResponse ").append(upnpResponse != null ? upnpResponse.getResponseDetails() : null).append(" defaultMsg "), defaultMsg, "KRenderer");
        int retriesLeft = this.retries;
        // At retries 0 the failure is only logged, which ends the retry chain here.
        if (retriesLeft > 0) {
            RemoteRenderer.play(this.renderer, retriesLeft - 1);
        }
    }

    public PlayCallback(RemoteRenderer remoteRenderer, RemoteService remoteService, int retries) {
        super(remoteService);
        this.renderer = remoteRenderer;
        this.retries = retries;
    }
}
