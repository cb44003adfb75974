package app.install.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.ServiceIdentifier;
import app.common.TaskRunner;
import app.install.InstallRegistrar;
import app.platform.PlatformBinder;
import app.session.PlatformSession;
import app.platform.StartTask;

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
 * The platform bind as FlingController does it, against the WhisperPlay stand-in on loopback:
 * the Fire TV's install service is reported found, its version check and store-page install reach
 * the TV and come back, and losing the TV reports it lost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegistrarConnectorTest {
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void boundPlatformFindsChecksInstallsAndLosesFireTv() throws Exception {
        final List<RemoteDevice2> found = new CopyOnWriteArrayList<>();
        final List<RemoteDevice2> lost = new CopyOnWriteArrayList<>();
        InstallServiceStandIn tv = new InstallServiceStandIn("Living room Fire TV");
        tv.offer();
        try {
            RegistrarConnector.s_callbackHandler = new InstallRegistrar.Listener() {
                @Override
                public void installServiceDiscovered(RemoteDevice2 service) {
                    found.add(service);
                }

                @Override
                public void installServiceLost(RemoteDevice2 service) {
                    lost.add(service);
                }
            };
            RegistrarConnector.s_registrarService = new ServiceIdentifier("amzn.wp.install");
            PlatformBinder binder = PlatformBinder.Holder.INSTANCE;
            synchronized (binder.lock) {
                binder.listeners.add(RegistrarConnector.listener);
                binder.state = 2;
                TaskRunner.execute("WhisperLinkPlatform_start", new StartTask(binder, new PlatformSession(RuntimeEnvironment.getApplication())));
            }
            await(() -> !found.isEmpty());
            RemoteDevice2 device = found.get(0);
            assertEquals("Living room Fire TV", device.getName());

            assertEquals("PACKAGE_NOT_INSTALLED", device.getInstalledPackageVersion().get());
            tv.installedVersions.put("com.fentalin.dlnadmr.firetv.ios", "1.4.2");
            assertEquals("1.4.2", device.getInstalledPackageVersion().get());
            device.installByAsin().get();
            assertEquals(Collections.singletonList("B078GT46DD"), tv.installRequests);

            tv.lose();
            await(() -> !lost.isEmpty());
            assertEquals(device, lost.get(0));
        } finally {
            tv.stop();
        }
    }
}
