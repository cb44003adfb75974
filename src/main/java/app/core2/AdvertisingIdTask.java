/*
 * Fetches the device's advertising-ID info from Google Play services on whatever thread runs this
 * task. It hands the outcome to a SettableResult: the info object on success, or the caught
 * exception, which is also logged.
 */
package app.core2;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingIdTask implements Runnable
{
    public final Context context;
    public final SettableResult callback;

    @Override
    public final void run() {
        try {
            // The lookup blocks and throws IllegalStateException on the main thread, so this task
            // belongs on a worker thread; that exception reaches the callback like the other
            // three.
            this.callback.set(AdvertisingIdClient.getAdvertisingIdInfo(this.context));
        }
        catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException ex) {
            this.callback.setException(ex);
            SdkLog.error("Exception while getting advertising Id info", ex);
        }
    }

    public AdvertisingIdTask(final Context context, final SettableResult callback) {

        this.context = context;
        this.callback = callback;
    }
}
