/*
 * Checks the Cast path end to end. A NanoHTTPD server on loopback serves an endless stream of
 * MPEG-TS sized packets, and a CastRouteProvider registered with MediaRouter acts as the Cast
 * device. New CastDiscoveryManager and CastController instances find that device as a
 * CastRenderer. Selecting it and calling setStreamUrl loads the stream into a Cast session, and
 * the test follows the states until playback progresses and stopMedia ends the session. The
 * unqualified CastController is this package's class, which holds the session manager and media
 * client. app.cast.CastController holds the selection, the state LiveData and the position
 * timestamp.
 */
package app.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.mediarouter.media.MediaRouter;

import app.cast.CastState;

import com.google.android.gms.cast.MediaQueueItem;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.cast.CastRouteProvider;

/** The Chromecast job: a Cast route on this machine, found on refresh, plays a live stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CastJobsTest {
    /**
     * The server's threads add to this list while the test thread reads it, hence a copy-on-write
     * list.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    /** An endless stream of MPEG-TS sized packets, as the mirroring stream is, its first a second late. */
    private final NanoHTTPD stream = new NanoHTTPD("127.0.0.1", 0) {
        @Override
        public Response serve(IHTTPSession session) {
            requested.add(session.getUri());
            return newChunkedResponse(Response.Status.OK, "video/MP2T", new InputStream() {
                private boolean first = true;

                @Override
                public int read() {
                    return 0x47;
                }

                @Override
                public int read(byte[] b, int off, int len) {
                    // Each call waits 1000 ms the first time and 20 ms after that, then reports at
                    // most 188 bytes. It returns -1 only when interrupted, so the stream never
                    // ends by itself.
                    try {
                        Thread.sleep(first ? 1000 : 20);
                        first = false;
                    } catch (InterruptedException e) {
                        return -1;
                    }
                    return Math.min(len, 188);
                }
            });
        }
    };

    @Before
    public void setUp() throws Exception {
        stream.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        TvJobs.resetDeviceManager();
    }

    @After
    public void tearDown() {
        stream.stop();
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        TvJobs.await(what, 250, condition);
    }

    @Test
    public void refreshListsTheCastDeviceAndPlayLoadsTheStreamInASession() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaRouter.getInstance(activity).addProvider(new CastRouteProvider(activity, "standin-cast-1", "Stand-in Cast", "127.0.0.1"));

        // What the device list's refresh does for Cast.
        CastDiscoveryManager.instance = new CastDiscoveryManager(activity);
        CastController.instance = new CastController(activity);
        shadowOf(Looper.getMainLooper()).idle();

        RemoteRenderer found = null;
        // The last CastRenderer among the primary devices is kept; the test fails if there is
        // none.
        for (RemoteRenderer renderer : DeviceManager.getInstance().primaryDevices) {
            found = renderer instanceof CastRenderer ? renderer : found;
        }
        assertTrue(found != null);
        CastRenderer renderer = (CastRenderer) found;
        assertEquals("Stand-in Cast", renderer.friendlyName);
        assertEquals("CAST", renderer.alias);

        app.cast.CastController.INSTANCE.selectDevice(renderer);
        List<CastState> states = new CopyOnWriteArrayList<>();
        Observer<CastState> observer = states::add;
        app.cast.CastController.state.observeForever(observer);
        // LiveData hands a new observer its current value at once, so the list is cleared to keep
        // only the states that follow setStreamUrl.
        states.clear();
        long before = System.nanoTime();
        String url = "http://127.0.0.1:" + stream.getListeningPort() + "/mirror/abc";
        DeviceManager.get().setStreamUrl(url);

        await("session", () -> CastController.instance.sessionManager.getCurrentSession() != null);
        MediaQueueItem item = CastController.instance.remoteMediaClient.getCurrentItem();
        assertEquals(url, item.getMedia().getContentId());
        // Stream type 2 is the Cast SDK's live stream type, and the content type is video/MP2T.
        assertTrue(item.getMedia().toString().contains("video/MP2T, stream type 2"));
        assertTrue(item.getAutoplay());
        await("buffering", () -> "buffering".equals(renderer.getTransportState()));
        await("PLAYING", () -> app.cast.CastController.state.getValue() == CastState.MIRRORING_TO_TV_PLAYING);
        app.cast.CastController.state.removeObserver(observer);
        // Every state seen from setStreamUrl up to PLAYING, buffering included, must exclude
        // STOPPED.
        assertTrue("buffering does not stop the session: " + states, !states.contains(CastState.MIRRORING_TO_TV_STOPPED));
        // The position timestamp is compared with a System.nanoTime stamp, so it must have been
        // set after the stream URL.
        await("progress", () -> renderer.elapsedSeconds >= 1 && app.cast.CastController.lastPlaybackPositionUpdateTime > before);
        assertTrue(requested.contains("/mirror/abc"));

        app.cast.CastController.INSTANCE.stopMedia("test");

        await("session end", () -> CastController.instance.sessionManager.getCurrentSession() == null);
        assertEquals("STOPPED", renderer.getTransportState());
    }
}
