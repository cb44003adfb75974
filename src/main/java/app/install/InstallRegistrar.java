package app.install;

import android.content.Context;

import app.install.discovery.RemoteDevice2;

/**
 * The context install-service discovery binds the platform with, and the listener it reports
 * found and lost install services to.
 */
public final class InstallRegistrar {
    public final Context context;

    public InstallRegistrar(Context context) {
        this.context = context;
    }

    public interface Listener {
        void installServiceDiscovered(RemoteDevice2 service);

        void installServiceLost(RemoteDevice2 service);
    }
}
