/*
 * Holds the Google Cast session state used to send a stream to the most recently chosen renderer.
 * The constructor looks up the shared CastContext, registers CastSessionListener for CastSession
 * events and ends any session already running. CastRenderer.play sets renderer and loadPending,
 * and if a session exists it also sets restartPending and ends that session. onSessionEnded then
 * reselects the renderer's route, and onSessionStarted consumes loadPending by loading the
 * renderer's mediaUrl into the session's RemoteMediaClient and attaching the renderer's progress
 * listener. cleanUpSession undoes that attachment and ends the session.
 */
package app.renderer;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.cast.MediaFileLogger;

public final class CastController {
    /**
     * Shared handle read by CastRenderer; this constructor does not set it.
     */
    public static CastController instance;
    public CastContext castContext;
    public SessionManager sessionManager;
    public CastRenderer renderer = null;
    public RemoteMediaClient remoteMediaClient;
    /**
     * Set by CastRenderer.play when it had to end a running session, and cleared once
     * onSessionEnded has reselected the route.
     */
    public boolean restartPending = false;
    /**
     * Set by CastRenderer.play and cleared in onSessionStarted, so only the first session started
     * after a play call loads media.
     */
    public boolean loadPending = false;

    public CastController(FragmentActivity activity) {
        SessionManagerListener castSessionListener = new CastSessionListener();
        MediaFileLogger.log("CastController", "CastController");
        try {
            // Any exception from this lookup is caught below and printed, leaving castContext or
            // sessionManager null; CastRenderer.play fetches the session manager again from
            // castContext when it is null.
            this.castContext = CastContext.getSharedInstance(activity);
            this.sessionManager = this.castContext.getSessionManager();
            if (this.sessionManager != null) {
                this.sessionManager.addSessionManagerListener(castSessionListener, CastSession.class);
                if (this.sessionManager.getCurrentSession() != null) {
                    MediaFileLogger.log("CastController", "end current session");
                    // Ending a leftover session means each new controller starts with no session,
                    // so the first play selects a route instead of ending a session. The true
                    // argument also stops casting on the receiver.
                    this.sessionManager.endCurrentSession(true);
                    return;
                }
                return;
            }
            MediaFileLogger.log("CastController", "sessionManager is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cleanUpSession() {
        MediaFileLogger.log("CastController", "cleanUpSession");
        if (this.remoteMediaClient != null) {
            CastRenderer castRenderer = this.renderer;
            if (castRenderer != null) {
                // The listener is removed before the client reference is dropped; otherwise
                // progress callbacks from the old client would keep updating the renderer's state.
                this.remoteMediaClient.removeProgressListener(castRenderer.progressListener);
            }
            this.remoteMediaClient = null;
        }
        SessionManager sessionManager = this.sessionManager;
        if (sessionManager != null && sessionManager.getCurrentSession() != null) {
            // Ending the session fires onSessionEnded; restartPending is false unless a play is
            // waiting, so normally no route is reselected.
            this.sessionManager.endCurrentSession(true);
        }
    }

    public final class CastSessionListener implements SessionManagerListener {
        public final void onSessionEnded(Session session, int error) {
            MediaFileLogger.log("CastController", "onSessionEnded" + ((CastSession) session).getSessionId());
            CastController castController = CastController.this;
            // Both conditions are needed: without restartPending this was an ordinary end, and
            // without a renderer there is no route to select.
            if (castController.restartPending && castController.renderer != null) {
                MediaFileLogger.log("CastController", "starting new Session after ending a session");
                CastRenderer castRenderer = CastController.this.renderer;
                MediaRouter router = castRenderer.mediaRouter;
                MediaRouter.RouteInfo route = castRenderer.routeInfo;
                // Selecting the route starts a new session, whose onSessionStarted then loads the
                // media because loadPending is still true.
                router.selectRoute(route);
                CastController.this.restartPending = false;
            }
        }

        public final void onSessionEnding(Session session) {
            Log.d("CastController", "onSessionEnding" + ((CastSession) session));
        }

        public final void onSessionResumeFailed(Session session, int error) {
            Log.d("CastController", "onSessionResumeFailed" + ((CastSession) session));
        }

        public final void onSessionResumed(Session session, boolean wasSuspended) {
            Log.d("CastController", "onSessionResumed" + ((CastSession) session));
        }

        public final void onSessionResuming(Session session, String sessionId) {
            Log.d("CastController", "onSessionResuming" + ((CastSession) session));
        }

        public final void onSessionStartFailed(Session session, int error) {
            Log.d("CastController", "onSessionStartFailed" + ((CastSession) session));
        }

        public final void onSessionStarted(Session session, String sessionId) {
            CastSession castSession = (CastSession) session;
            MediaFileLogger.log("CastController", "onSessionStarted" + castSession.getSessionId());
            CastController castController = CastController.this;
            if (castController.renderer != null && castController.loadPending) {
                // Cleared first, so a later session start without a new play call does not reload
                // the same URL.
                castController.loadPending = false;
                String url = CastController.this.renderer.mediaUrl;
                MediaMetadata mediaMetadata = new MediaMetadata(1);
                mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", "StreamViewer");
                Log.d("CastController", "building url " + url + " mime " + "video/MP2T");
                // Stream type 2 is the Cast SDK's live stream type. The content type is fixed to
                // MPEG transport stream and the duration to 100000 ms, whatever the URL is.
                MediaInfo mediaInfo = new MediaInfo.Builder(url).setStreamType(2).setContentType("video/MP2T").setMetadata(mediaMetadata).setStreamDuration(100000).build();
                MediaQueueItem queueItem = new MediaQueueItem.Builder(mediaInfo).setAutoplay(true).setPreloadTime(1.0d).build();
                CastController.this.remoteMediaClient = castSession.getRemoteMediaClient();
                RemoteMediaClient remoteMediaClient = CastController.this.remoteMediaClient;
                if (remoteMediaClient == null || queueItem == null) {
                    MediaFileLogger.log("CastController", "remoteMediaClient is null");
                    return;
                }
                MediaQueueItem currentItem = remoteMediaClient.getCurrentItem();
                if (currentItem != null) {
                    currentItem.getItemId();
                }
                // Any playback on the receiver is stopped before the one-item queue is loaded,
                // starting at index 0.
                CastController.this.remoteMediaClient.stop();
                MediaQueueItem[] items = {queueItem};
                CastController.this.remoteMediaClient.queueLoad(items, 0, 0, null);
                CastController controller = CastController.this;
                // Progress is reported every 250 ms to the renderer's listener, which maps the
                // player state and may call cleanUpSession.
                controller.remoteMediaClient.addProgressListener(controller.renderer.progressListener, 250);
                controller.remoteMediaClient.getMediaStatus();
                Log.d("CastController", "queueInsertAndPlayItem");
            }
        }

        public final void onSessionStarting(Session session) {
            Log.d("CastController", "onSessionStarting" + ((CastSession) session));
        }

        public final void onSessionSuspended(Session session, int reason) {
            Log.d("CastController", "onSessionSuspended" + ((CastSession) session));
        }
    }
}
