/*
 * Represents one Google Cast receiver as a RemoteRenderer, with playback driven through the shared
 * CastController. The constructor copies the receiver's identity and route, resolves an alias with
 * "CAST" as the default, and builds a progress listener that CastController attaches after loading
 * media. That listener tracks whole elapsed seconds, maps the receiver's player state to a
 * transport state string and reports each update to DeviceManager. play hands the URL to
 * CastController and then either selects the route or ends the running session so that a fresh one
 * loads it. stop halts the remote client.
 */
package app.renderer;

import android.util.Log;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.RemoteMediaClient.ProgressListener;

import org.fourthline.cling.support.model.TransportState;

import app.cast.CastState;
import app.cast.MediaFileLogger;
import app.playback.AccelerationController;

public final class CastRenderer extends RemoteRenderer {
    public String mediaUrl;
    public ProgressListener progressListener;
    public MediaRouter mediaRouter = null;
    /**
     * The router and route are kept so that CastController can reselect this route when it
     * restarts a session.
     */
    public MediaRouter.RouteInfo routeInfo = null;

    public CastRenderer(CastDevice castDevice, MediaRouter router, MediaRouter.RouteInfo route) {
        this.friendlyName = castDevice.getFriendlyName();
        this.modelName = castDevice.getModelName();
        this.deviceKey = castDevice.getDeviceId();
        if (castDevice.getIpAddress() != null) {
            // host stays unset when the device reports no IP address.
            this.host = castDevice.getIpAddress().getHostAddress();
        }
        this.mediaRouter = router;
        this.routeInfo = route;
        this.initialized = true;
        this.progressListener = new ProgressListener() {
            @Override // com.google.android.gms.cast.framework.media.RemoteMediaClient.ProgressListener
            public final void onProgressUpdated(long progress, long duration) {
                // Progress in milliseconds is truncated to whole seconds: 2750 ms gives 2. The
                // acceleration update and a new position-update time happen only when the second
                // changes.
                long seconds = progress / 1000;
                if (seconds != CastRenderer.this.elapsedSeconds) {
                    CastRenderer.this.elapsedSeconds = seconds;
                    AccelerationController.getInstance(false).adjustAcceleration();
                    app.cast.CastController.lastPlaybackPositionUpdateTime = System.nanoTime();
                }
                CastRenderer castRenderer = CastRenderer.this;
                // Translate the cast player state into a UPnP transport state
                String state = "";
                CastController castController = CastController.instance;
                // The state is read from CastController's current client, not from the client that
                // called this listener; with no controller, renderer, client or status, the state
                // stays empty.
                if (!(castController == null || castController.renderer == null)) {
                    RemoteMediaClient remoteMediaClient = castController.remoteMediaClient;
                    if (remoteMediaClient != null) {
                        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                        if (mediaStatus != null) {
                            int playerState = mediaStatus.getPlayerState();
                            if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                                state = TransportState.PLAYING.getValue();
                            } else if (MediaStatus.PLAYER_STATE_LOADING == playerState) {
                                state = TransportState.TRANSITIONING.getValue();
                            } else if (MediaStatus.PLAYER_STATE_BUFFERING == playerState) {
                                // Buffering has no matching UPnP transport state, so a plain
                                // string is used.
                                state = "buffering";
                            } else if (MediaStatus.PLAYER_STATE_PAUSED == playerState) {
                                state = TransportState.PAUSED_PLAYBACK.getValue();
                            } else {
                                // Idle and any other state count as stopped and end the session,
                                // which also detaches this listener.
                                state = TransportState.STOPPED.getValue();
                                CastController.instance.cleanUpSession();
                            }
                        }
                    }
                }
                // The state, even an empty one, is written and DeviceManager is notified on every
                // progress update, not only when the state changes.
                castRenderer.transportState = state;
                DeviceManager.getInstance().onRendererStateChanged();
            }
        };
        String resolvedAlias = resolveAlias();
        this.alias = resolvedAlias;
        // A null or empty alias, or the one specific alias checked here, falls back to "CAST"; the
        // comparisons ignore case.
        if (resolvedAlias == null || resolvedAlias.equalsIgnoreCase("") || this.alias.equalsIgnoreCase("SamsungTV")) {
            this.alias = "CAST";
        }
        Log.d("KRenderer", "Castrenderer " + this.friendlyName + " with alias " + this.alias + " model Name " + this.modelName);
        // Cast receivers are marked installed and connected from the start; no receiver app check
        // is made here.
        this.status = ReceiverStatusCodes.INSTALLED_AND_CONNECTED;
    }

    @Override // app.renderer.RemoteRenderer
    public final void play(String uri) {
        ProtocolNames.logTagged(new StringBuilder(" trying to play uri" + uri + " on device " + this.friendlyName + " alias "), this.alias, "KRenderer");
        // The URL is stored first because onSessionStarted reads mediaUrl from this renderer when
        // it loads the media; without a controller nothing else happens.
        this.mediaUrl = uri;
        CastController castController = CastController.instance;
        if (castController != null) {
            MediaFileLogger.log("CastController", "play uri=" + uri);
            // A missing session manager is fetched again from castContext; with neither, nothing
            // plays and loadPending is left unchanged.
            if (castController.sessionManager == null) {
                CastContext castContext = castController.castContext;
                if (castContext != null) {
                    castController.sessionManager = castContext.getSessionManager();
                } else {
                    MediaFileLogger.log("CastController", "sessionManager and castContext  null");
                    return;
                }
            }
            castController.loadPending = true;
            if (castController.sessionManager != null) {
                castController.renderer = this;
                // With a session already running, that session is ended and onSessionEnded
                // reselects the route, so the load happens in the new session's onSessionStarted.
                if (castController.sessionManager.getCurrentSession() != null) {
                    castController.restartPending = true;
                    castController.sessionManager.endCurrentSession(true);
                    return;
                }
                CastRenderer castRenderer = castController.renderer;
                MediaRouter router = castRenderer.mediaRouter;
                MediaRouter.RouteInfo route = castRenderer.routeInfo;
                // With no session running, selecting the route starts one, and its
                // onSessionStarted loads the media.
                router.selectRoute(route);
            }
        }
    }

    @Override // app.renderer.RemoteRenderer
    public final void stop(String uri) {
        Log.d("KRenderer", "stop " + uri);
        CastController castController = CastController.instance;
        MediaFileLogger.log("CastController", "stop");
        // The controller is made on the device list's refresh; without it nothing has played.
        if (castController == null) {
            return;
        }
        RemoteMediaClient remoteMediaClient = castController.remoteMediaClient;
        if (remoteMediaClient != null) {
            remoteMediaClient.stop();
            // This reads the elapsed seconds of the controller's active renderer, which may not be
            // this one. Playback that never reached one second also has its session ended:
            // progress of 800 ms gives 0 seconds, so cleanUpSession runs.
            if (castController.renderer.elapsedSeconds < 1) {
                castController.cleanUpSession();
            }
        }
    }
}
