package app.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import app.cast.CastController;
import app.cast.CastState;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tvstandin.TvStandIn;

/** The Roku jobs against the TV stand-in as a Roku player on loopback (ECP and its TCP channel). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RokuJobsTest {
    private static final String CHANNEL = "ROKU_CHANNEL_ID";
    private TvStandIn tv;
    private RokuRenderer roku;

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn(CHANNEL, true, 1800, true);
        // The SSDP target and the channel port are read through these properties, so both must be
        // set before discovery starts; tearDown clears them.
        System.setProperty("upnp.ssdp.target", tv.ssdpTarget());
        System.setProperty("roku.tcp.port", String.valueOf(tv.tcpPort()));
        // Drops any renderer that a previous test left in the singleton and reloads the alias
        // tables.
        TvJobs.resetDeviceManager();
    }

    @After
    public void tearDown() {
        DlnaService.stop();
        tv.stop();
        if (roku != null) {
            roku.backgroundThread.quit();
            if (roku.socketClient != null) {
                roku.socketClient.stopped = true;
            }
        }
        System.clearProperty("upnp.ssdp.target");
        System.clearProperty("roku.tcp.port");
    }

    /** Waits in real time while the Robolectric clock (heartbeats every 2 s) moves 250 ms a step. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        TvJobs.await(what, 250, condition);
    }

    /**
     * Starts discovery and steps the looper until a RokuRenderer is among the primary devices. If
     * several are listed, the last one in the list is kept.
     */
    private RokuRenderer discover() throws InterruptedException {
        DlnaService.start(RuntimeEnvironment.getApplication(), false);
        await("Roku player", () -> {
            for (RemoteRenderer renderer : DeviceManager.getInstance().primaryDevices) {
                if (renderer instanceof RokuRenderer) {
                    roku = (RokuRenderer) renderer;
                }
            }
            return roku != null;
        });
        return roku;
    }

    @Test
    public void heartbeatSeesTheChannelAndDropsATvThatStopsAnswering() throws Exception {
        RokuRenderer renderer = discover();
        assertTrue(renderer.reachable);
        assertEquals(RemoteRenderer.ReceiverStatusCodes.INSTALLED_AND_CONNECTED, renderer.status);
        assertTrue(tv.rokuRequests().contains("GET /query/apps"));

        tv.stop();
        await("removal", () -> !DeviceManager.getInstance().primaryDevices.contains(renderer));
        assertEquals(5, renderer.missedHeartbeats);
    }

    @Test
    public void playLaunchesTheChannelAndPositionLinesRefreshTheWatchdog() throws Exception {
        RokuRenderer renderer = discover();
        CastController.INSTANCE.selectDevice(renderer);
        long before = System.nanoTime();
        String url = "http://127.0.0.1:8080/mirror/abc?id=1&x=y";

        DeviceManager.get().setStreamUrl(url);

        await("launch", () -> url.equals(tv.launchedUrl));
        // The stream URL is form-encoded as one query value, so its own ? and & do not split the
        // launch query.
        assertTrue(tv.rokuRequests().contains("POST /launch/" + CHANNEL + "?streamformat=ts&url=" + URLEncoder.encode(url)));
        // Position lines must set renderer.position and also move the controller's last update
        // time past the moment before play.
        await("position", () -> renderer.position > 0 && CastController.lastPlaybackPositionUpdateTime > before);
        assertTrue(tv.rokuRequests().contains("GET position"));
        await("PLAYING", () -> CastController.state.getValue() == CastState.MIRRORING_TO_TV_PLAYING);
    }

    @Test
    public void aChannelNotYetListeningAtLaunchIsReachedOnceItListens() throws Exception {
        RokuRenderer renderer = discover();
        int closedPort;
        // Binding port 0 gets a free port. Closing the probe leaves nothing listening there, so
        // the channel's first connects fail.
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        System.setProperty("roku.tcp.port", String.valueOf(closedPort));
        CastController.INSTANCE.selectDevice(renderer);
        DeviceManager.get().setStreamUrl("http://127.0.0.1:8080/mirror/abc");
        await("launch", () -> tv.launchedUrl != null);
        // Heartbeats (every 2 s) run while the reconnects (every 1 s) are still pending.
        long later = SystemClock.uptimeMillis() + 5000;
        await("5 s", () -> SystemClock.uptimeMillis() > later);

        System.setProperty("roku.tcp.port", String.valueOf(tv.tcpPort()));
        await("channel", () -> renderer.socketClient != null && renderer.socketClient.socket != null);
    }

    @Test
    public void stopSendsActionStopOnTheChannel() throws Exception {
        RokuRenderer renderer = discover();
        CastController.INSTANCE.selectDevice(renderer);
        DeviceManager.get().setStreamUrl("http://127.0.0.1:8080/mirror/abc");
        // Stop is sent only after the renderer reports PLAYING, so the STOPPED state below comes
        // from the stop itself.
        await("PLAYING", () -> "PLAYING".equals(renderer.getTransportState()));

        CastController.INSTANCE.stopMedia("test");

        await("action/stop", () -> tv.rokuRequests().contains("action/stop"));
        await("STOPPED", () -> "STOPPED".equals(renderer.getTransportState()));
    }
}
