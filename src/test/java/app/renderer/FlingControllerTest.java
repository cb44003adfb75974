package app.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import whisper.InstallServiceStandIn;

/**
 * Fire TV over Fling as SplashScreen starts it, against the WhisperPlay stand-in on loopback:
 * discovery adds the TV as a FireTVFling renderer, whose version check and store-page install
 * reach the TV and come back; losing the TV removes the renderer, and a refresh finds it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlingControllerTest {
    /**
     * Polls condition every 20 ms and fails with "timed out" once 10 s of wall-clock time have
     * passed. A condition that throws ends the test with that exception.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void startDiscoveryFindsChecksInstallsLosesAndRefindsFireTv() throws Exception {
        final InstallServiceStandIn tv = new InstallServiceStandIn("Living room Fire TV");
        final DeviceManager manager = DeviceManager.getInstance();
        tv.offer();
        try {
            FlingController controller = new FlingController(RuntimeEnvironment.getApplication());
            controller.startDiscovery();
            // Discovery runs off the test thread, so the first renderer shows up in flingDevices
            // only after a wait.
            await(() -> !manager.flingDevices.isEmpty());
            RemoteRenderer renderer = manager.flingDevices.get(0);
            assertEquals("FireTVFling", renderer.alias);
            assertEquals("Living room Fire TV", renderer.friendlyName);

            // The TV knows no version of the receiver: the renderer's own check opens its store page.
            await(() -> !tv.installRequests.isEmpty());
            assertEquals(Collections.singletonList("B078GT46DD"), tv.installRequests);
            assertEquals(RemoteRenderer.ReceiverStatusCodes.NOT_INSTALLED, renderer.status);
            tv.installedVersions.put("com.fentalin.dlnadmr.firetv.ios", "1.4.2");
            // The status callback may run on another thread, and a CopyOnWriteArrayList can be
            // read by the polling loop while that thread appends to it.
            final List<Integer> statuses = new CopyOnWriteArrayList<>();
            renderer.checkReceiverStatus(statuses::add);
            await(() -> !statuses.isEmpty());
            assertEquals(RemoteRenderer.ReceiverStatusCodes.INSTALLED_NOT_CONNECTED, (int) statuses.get(0));

            tv.lose();
            // flingDevices must be empty before the refresh, so that a later find can only come
            // from the new discovery.
            await(manager.flingDevices::isEmpty);

            // The device list's refresh: the old registrar listener is removed and the platform
            // unbound, then bound again; the TV, back now, is found by the new discovery only.
            controller.startDiscovery();
            tv.offer();
            await(() -> !manager.flingDevices.isEmpty());
            assertEquals("Living room Fire TV", manager.flingDevices.get(0).friendlyName);
        } finally {
            tv.stop();
        }
    }
}
