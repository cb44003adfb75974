package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Stand-in for the Google Cast framework's CastSession: a session with one Cast device, whose
 * media the RemoteMediaClient controls.
 */
public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient;

    CastSession(Context context, CastDevice castDevice) {
        this.castDevice = castDevice;
        this.remoteMediaClient = new RemoteMediaClient(context);
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    /**
     * This is never null here, though the framework's returns null while the session is not
     * connected.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    @Override
    void end(boolean stopCasting) {
        if (stopCasting) {
            remoteMediaClient.stop();
        }
        remoteMediaClient.release();
    }
}
