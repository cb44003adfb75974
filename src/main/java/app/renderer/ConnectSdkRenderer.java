/*
 * Stands for a receiver reached through the Connect SDK, but in the paths shown here it works
 * mainly through a fallback. Whenever status is anything other than INSTALLED_AND_CONNECTED, play,
 * stop and transport-state queries go to fallbackRenderer or, when there is none, to
 * RemoteRenderer's own behaviour.
 */
package app.renderer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.connectsdk.service.sessions.LaunchSession;

import app.cast.MediaFileLogger;

public final class ConnectSdkRenderer extends RemoteRenderer {
    private static final Handler sharedHandler = new Handler(Looper.getMainLooper());
    public LaunchSession launchSession = null;
    /**
     * Renderer used for play, stop and state while the receiver app is not connected; may be null.
     */
    public RemoteRenderer fallbackRenderer = null;

    @Override // app.renderer.RemoteRenderer
    public final void checkReceiverStatus(StatusCallback statusCallback) {
        // The callback is invoked at once with the stored status; nothing is queried from the
        // receiver.
        statusCallback.onStatus(this.status);
    }

    public final void closeApp() {
        Log.d("ConnectSDKRenderer", "closeApp fail because connectableDevice or launcher is null");
        if (this.launchSession == null) {
            this.launchSession = new LaunchSession();
            this.launchSession.setService(null);
            this.launchSession.setAppId("YOUR_APP_ID");
        }
        throw null;
    }

    @Override // app.renderer.RemoteRenderer
    public final String getTransportState() {
        RemoteRenderer remoteRenderer;
        // With status INSTALLED_AND_CONNECTED, or with no fallback, this renderer's own
        // transportState is returned. Any other status with a fallback returns the fallback's
        // state.
        return (this.status == ReceiverStatusCodes.INSTALLED_AND_CONNECTED || (remoteRenderer = this.fallbackRenderer) == null) ? this.transportState : remoteRenderer.getTransportState();
    }

    @Override // app.renderer.RemoteRenderer
    public final boolean isReady() {
        // Always reports not ready, whatever the status.
        return false;
    }

    @Override // app.renderer.RemoteRenderer
    public final void launchInstallationPage() {
        MediaFileLogger.log("ConnectSDKRenderer", "launchInstallationPage fail because getLauncher or connectableDevice null");
    }

    @Override // app.renderer.RemoteRenderer
    public final void play(String uri) {
        Log.d("ConnectSDKRenderer", "play Uri=" + uri + " on tv " + this.friendlyName);
        // Without the receiver app, the stream goes to the fallback, or to the base class's play
        // when there is none.
        if (this.status != ReceiverStatusCodes.INSTALLED_AND_CONNECTED) {
            MediaFileLogger.log("ConnectSDKRenderer", "no receiver app play via DLNA");
            RemoteRenderer remoteRenderer = this.fallbackRenderer;
            if (remoteRenderer != null) {
                remoteRenderer.play(uri);
            } else {
                super.play(uri);
            }
        } else {
            closeApp();
            throw null;
        }
    }

    @Override // app.renderer.RemoteRenderer
    public final void release() {
        ProtocolNames.logTagged(new StringBuilder("connectDevice "), this.friendlyName, "ConnectSDKRenderer");
        throw null;
    }

    @Override // app.renderer.RemoteRenderer
    public final void stop(String uri) {
        Log.d("ConnectSDKRenderer", "stop " + uri);
        // The fallback or base stop runs only when not connected; closeApp is called afterwards in
        // every case.
        if (this.status != ReceiverStatusCodes.INSTALLED_AND_CONNECTED) {
            RemoteRenderer remoteRenderer = this.fallbackRenderer;
            if (remoteRenderer != null) {
                remoteRenderer.stop(uri);
            } else {
                super.stop(uri);
            }
        }
        closeApp();
    }
}
