package com.google.android.gms.cast.framework;

import android.content.Context;
import android.util.Log;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Cast framework's SessionManager: selecting a MediaRouter route that
 * carries a CastDevice starts a CastSession with it, unselecting it or endCurrentSession ends it,
 * and the registered listeners hear each step.
 */
public class SessionManager {
    /** The MediaRouter category of Cast routes. */
    public static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";
    private static final String TAG = "SessionManager";

    private final Context context;
    private final CastOptions options;
    private final MediaRouter router;
    private final List<Object[]> listeners = new ArrayList<>();
    private CastSession currentSession;
    private String currentRouteId;

    SessionManager(Context context, CastOptions options) {
        this.context = context;
        this.options = options;
        this.router = MediaRouter.getInstance(context);
        MediaRouteSelector selector = new MediaRouteSelector.Builder().addControlCategory(CATEGORY_CAST).build();
        router.addCallback(selector, new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                CastDevice device = CastDevice.getFromBundle(route.getExtras());
                if (device != null) {
                    startSession(device, route.getId());
                }
            }

            @Override
            public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
                if (currentSession != null && route.getId().equals(currentRouteId)) {
                    CastSession session = endSession(true);
                    notifyListeners(session, listener -> listener.onSessionEnded(session, 0));
                }
            }
        });
    }

    /**
     * Any thread may call this here, though the framework's must be called on the main thread.
     */
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(new Object[]{listener, sessionClass});
    }

    public Session getCurrentSession() {
        return currentSession;
    }

    /** Ends the current session (stopCasting: its media stops too) and unselects its route. */
    public void endCurrentSession(boolean stopCasting) {
        if (currentSession == null) {
            return;
        }
        String routeId = currentRouteId;
        CastSession session = endSession(stopCasting);
        if (routeId.equals(router.getSelectedRoute().getId())) {
            router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        }
        notifyListeners(session, listener -> listener.onSessionEnded(session, 0));
    }

    /**
     * Starting always succeeds here, so listeners hear only starting and started. No session is
     * ever reported as failed to start, resuming, resumed or suspended, as the framework's
     * SessionManager can report, so those listener methods are never called.
     */
    private void startSession(CastDevice device, String routeId) {
        if (currentSession != null) {
            CastSession old = endSession(true);
            notifyListeners(old, listener -> listener.onSessionEnded(old, 0));
        }
        CastSession session = new CastSession(context, device);
        Log.d(TAG, "session " + session.getSessionId() + " with " + device + ", receiver app " + options.getReceiverApplicationId());
        notifyListeners(session, listener -> listener.onSessionStarting(session));
        currentSession = session;
        currentRouteId = routeId;
        notifyListeners(session, listener -> listener.onSessionStarted(session, session.getSessionId()));
    }

    /** Ends the session on the receiver; the caller tells the listeners it has ended. */
    private CastSession endSession(boolean stopCasting) {
        CastSession session = currentSession;
        notifyListeners(session, listener -> listener.onSessionEnding(session));
        currentSession = null;
        currentRouteId = null;
        session.end(stopCasting);
        return session;
    }

    private interface Call {
        void on(SessionManagerListener<Session> listener);
    }

    @SuppressWarnings("unchecked")
    private void notifyListeners(Session session, Call call) {
        for (Object[] entry : new ArrayList<>(listeners)) {
            if (((Class<?>) entry[1]).isInstance(session)) {
                call.on((SessionManagerListener<Session>) entry[0]);
            }
        }
    }
}
