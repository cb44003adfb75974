/*
 * Runs the DLNA and DIAL code against a TvStandIn on loopback, found by discovery through the
 * upnp.ssdp.target property. Each test discovers the device afresh as a RemoteRenderer, drives it
 * directly or through CastController, then reads what the TvStandIn recorded. What it records
 * covers actions, URIs, metadata, DIAL requests and the transport state. Every result arrives on
 * other threads, so checks wait through TvJobs.await. tearDown stops the service, then the
 * TvStandIn, then clears the property, so that no device or listener carries over.
 */
package app.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.cast.CastController;
import app.cast.CastState;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tvstandin.TvStandIn;

/** The DLNA and DIAL jobs against the TV stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlnaJobsTest {
    private TvStandIn tv;

    @Before
    public void setUp() throws Exception {
        tv = new TvStandIn("tv.airbeam.mirror", true, 1800);
        System.setProperty("upnp.ssdp.target", tv.ssdpTarget());
        TvJobs.resetDeviceManager();
    }

    @After
    public void tearDown() {
        DlnaService.stop();
        tv.stop();
        System.clearProperty("upnp.ssdp.target");
    }

    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        TvJobs.await(what, 25, condition);
    }

    private RemoteRenderer discover(String friendlyName) throws InterruptedException {
        // DlnaService starts discovery, and the same lookup that the wait polls then returns the
        // device.
        DlnaService.start(RuntimeEnvironment.getApplication(), false);
        await(friendlyName, () -> DeviceManager.getInstance().findDevice(friendlyName) != null);
        return DeviceManager.getInstance().findDevice(friendlyName);
    }

    @Test
    public void discoveryListsTheTvAndDropsItWhenLost() throws Exception {
        // Only this test rebuilds the TvStandIn, with 2 instead of 1800 as its last argument,
        // before expecting the device to drop out.
        tv.stop();
        tv = new TvStandIn("tv.airbeam.mirror", true, 2);
        System.setProperty("upnp.ssdp.target", tv.ssdpTarget());
        RemoteRenderer renderer = discover("Stand-in TV");
        assertEquals("SamsungTV", renderer.alias);
        // The device list can still be null before its first update, hence the null check before
        // contains.
        await("device list", () -> CastController.INSTANCE.getDevicesLiveData().getValue() != null
                && CastController.INSTANCE.getDevicesLiveData().getValue().contains(renderer));

        tv.stop();
        // After the stop, the renderer must leave both the LiveData list and
        // DeviceManager.renderers.
        await("removal", () -> !CastController.INSTANCE.getDevicesLiveData().getValue().contains(renderer));
        assertTrue(!DeviceManager.getInstance().renderers.contains(renderer));
    }

    @Test
    public void setStreamUrlPlaysOnTheTvAndPollingRefreshesTheWatchdog() throws Exception {
        RemoteRenderer renderer = discover("Stand-in TV");
        CastController.INSTANCE.selectDevice(renderer);
        // The polling's position timestamp must pass this nanoTime stamp.
        long before = System.nanoTime();
        String url = "http://127.0.0.1:8080/mirror/abc";

        DeviceManager.get().setStreamUrl(url);

        await("Play", () -> tv.actions().contains("Play"));
        assertEquals(url, tv.currentUri);
        // The metadata sent with the URI gives the stream a res duration of 23:00:00.
        assertTrue(tv.currentUriMetaData.contains("<res duration=\"23:00:00\""));
        // SetAVTransportURI must be sent before Play; both indexes exist because Play was awaited.
        assertTrue(tv.actions().indexOf("SetAVTransportURI") < tv.actions().indexOf("Play"));
        // Position polls after Play update lastPlaybackPositionUpdateTime, the value the watchdog
        // reads.
        await("position refresh", () -> CastController.lastPlaybackPositionUpdateTime > before);
        await("PLAYING", () -> CastController.state.getValue() == CastState.MIRRORING_TO_TV_PLAYING);
    }

    @Test
    public void stopReachesTheTv() throws Exception {
        RemoteRenderer renderer = discover("Stand-in TV");
        CastController.INSTANCE.selectDevice(renderer);
        DeviceManager.get().setStreamUrl("http://127.0.0.1:8080/mirror/abc");
        // Waits on the renderer's own transport state, not on CastController's state.
        await("PLAYING", () -> "PLAYING".equals(renderer.getTransportState()));

        CastController.INSTANCE.stopMedia("test");

        // The Stop must reach the TV first, and only afterwards is CastController's STOPPED
        // awaited.
        await("Stop", () -> "STOPPED".equals(tv.transportState));
        await("STOPPED seen", () -> CastController.state.getValue() == CastState.MIRRORING_TO_TV_STOPPED);
    }

    @Test
    public void dialCheckReportsInstalledAndNotInstalled() throws Exception {
        RemoteRenderer renderer = discover("Stand-in Fire TV");
        assertEquals("FIRETVDIAL", renderer.alias);
        // -1 marks that no answer has arrived yet, since no status code is expected to be -1.
        AtomicInteger status = new AtomicInteger(-1);

        renderer.checkReceiverStatus(status::set);
        await("installed", () -> status.get() == RemoteRenderer.ReceiverStatusCodes.INSTALLED_NOT_CONNECTED);

        // With the receiver marked as not installed, the same check must report NOT_INSTALLED.
        tv.receiverInstalled = false;
        renderer.checkReceiverStatus(status::set);
        await("not installed", () -> status.get() == RemoteRenderer.ReceiverStatusCodes.NOT_INSTALLED);
    }

    @Test
    public void launchReceiverAppPostsToTheDialEndpoint() throws Exception {
        RemoteRenderer renderer = discover("Stand-in Fire TV");
        // Null until the callback answers, so the wait ends on any answer and the value is checked
        // after.
        AtomicReference<Boolean> launched = new AtomicReference<>();

        renderer.launchReceiverApp(launched::set);

        await("launch result", () -> launched.get() != null);
        assertEquals(Boolean.TRUE, launched.get());
        // The launch must be a POST to the app's DIAL path, which leaves the receiver running.
        assertTrue(tv.dialRequests().contains("POST /apps/tv.airbeam.mirror"));
        assertTrue(tv.receiverRunning);
    }

    /** DIAL reports the running state in the body, which HttpRequestTask hands on as message. */
    @Test
    public void launchReceiverAppSeesARunningReceiverWithoutLaunching() throws Exception {
        RemoteRenderer renderer = discover("Stand-in Fire TV");
        tv.receiverRunning = true;
        AtomicReference<Boolean> launched = new AtomicReference<>();

        renderer.launchReceiverApp(launched::set);

        await("launch result", () -> launched.get() != null);
        assertEquals(Boolean.TRUE, launched.get());
        // A receiver already running is reported as launched without any POST being sent.
        assertTrue(!tv.dialRequests().contains("POST /apps/tv.airbeam.mirror"));
    }
}
