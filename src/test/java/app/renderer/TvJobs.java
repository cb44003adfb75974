/*
 * Helpers shared by the renderer and screen tests: a clean DeviceManager singleton that carries
 * the app's alias tables, and a polling wait that also drives the Robolectric main looper.
 */
package app.renderer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fentalin.samsung.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the TV job tests share. */
public final class TvJobs {
    /** A fresh DeviceManager with the app's alias tables. */
    public static void resetDeviceManager() {
        // Clearing the static instance makes getInstance build a new manager, and the alias tables
        // are then set on that new one.
        DeviceManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        DeviceManager.getInstance().setAliases(DeviceManager.readJson(app, R.raw.aliases));
        DeviceManager.getInstance().modelManufacturerAliases = DeviceManager.readJson(app, R.raw.aliasmanufacturer);
    }

    /** Waits up to 8 s in real time while the Robolectric main looper moves stepMillis a step. */
    public static void await(String what, long stepMillis, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 8000;
        // Each round sleeps 25 ms of real time for background threads. It then runs the
        // main-looper work due within the next stepMillis of simulated time, and fails after 8 s.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
        }
    }
}
