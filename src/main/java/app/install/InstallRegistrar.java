/*
 * A context holder plus a two-method listener type; the listener receives RemoteInstallService
 * wrappers, whose equality by device id lets a lost service be matched to the one found earlier.
 */
package app.install;

import android.content.Context;

import app.install.discovery.RemoteInstallService;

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
        void installServiceDiscovered(RemoteInstallService service);

        void installServiceLost(RemoteInstallService service);
    }
}
