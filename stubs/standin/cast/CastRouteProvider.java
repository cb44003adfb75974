package standin.cast;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.SessionManager;

/**
 * Stand-in for a Chromecast on the network (there is none here): a MediaRouter route provider
 * with one remote-playback route whose extras carry a CastDevice, at the address given (the
 * loopback address in a run). Add it with MediaRouter.getInstance(context).addProvider(..);
 * selecting its route starts a Cast session (the Cast framework stand-in plays the loaded URL).
 */
public final class CastRouteProvider extends MediaRouteProvider {
    /**
     * The controller overrides nothing, so it keeps the androidx base class's empty methods:
     * volume requests change nothing and control requests return false, where a Cast device's
     * route acts on them.
     */
    public CastRouteProvider(Context context, String deviceId, String friendlyName, String host) {
        super(context);
        IntentFilter remotePlayback = new IntentFilter();
        remotePlayback.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        remotePlayback.addCategory(SessionManager.CATEGORY_CAST);
        Bundle extras = new Bundle();
        new CastDevice(deviceId, friendlyName, "Cast stand-in", host).putInBundle(extras);
        MediaRouteDescriptor route = new MediaRouteDescriptor.Builder(deviceId, friendlyName)
                .addControlFilter(remotePlayback)
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setExtras(extras)
                .build();
        setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(route).build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        return new RouteController() {
        };
    }
}
