/*
 * Cling callback for the SetAVTransportURI action on a renderer's AVTransport service. On success
 * it logs and, when the renderer's autoPlay flag is set, starts playback with a retry count of 20
 * and clears the flag. On failure it logs the response details and, while retries remain, asks the
 * renderer to set the URI again with one fewer retry.
 */
package app.renderer;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

import app.cast.MediaFileLogger;

public final class SetUriCallback extends SetAVTransportURI {
    public final RemoteRenderer renderer;
    public final String uri;
    public final int retries;

    @Override
    public final void success(ActionInvocation actionInvocation) {
        super.success(actionInvocation);
        MediaFileLogger.log("KRenderer", this.renderer.device.getDetails().getFriendlyName() + " SetAVTransportURI success");
        // The flag is cleared after play is called, so only the first success after it is set
        // starts playback.
        if (this.renderer.autoPlay) {
            RemoteRenderer.play(this.renderer, 20);
            this.renderer.autoPlay = false;
        }
    }

    @Override
    public final void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String defaultMsg) {
        ProtocolNames.logTagged(new StringBuilder().append(this.renderer.device.getDetails().getFriendlyName()).append(" SetAVTransportURI failed UpnpResponse ").append(upnpResponse != null ? upnpResponse.getResponseDetails() : null).append(" defaultMsg "), defaultMsg, "KRenderer");
        int retriesLeft = this.retries;
        if (retriesLeft > 0) {
            // Resends with the kept retry uri, not the transport uri and metadata given to the
            // superclass; at retries 0 the failure is only logged.
            this.renderer.setTransportUri(retriesLeft - 1, this.uri);
        }
    }

    /**
     * retryUri is the uri kept for retries. transportUri and metadata go only to the
     * SetAVTransportURI action.
     */
    public SetUriCallback(RemoteRenderer remoteRenderer, RemoteService remoteService, String transportUri, String metadata, int retries, String retryUri) {
        super(remoteService, transportUri, metadata);
        this.renderer = remoteRenderer;
        this.retries = retries;
        this.uri = retryUri;
    }
}
