/*
 * Wraps one install service in a Runnable so the linking can be queued and run later: run logs the
 * service, then passes it to the shared DeviceManager.
 */
package app.renderer;

import android.util.Log;

import app.install.discovery.RemoteInstallService;

/**
 * Queued on a found Fire TV's own executor after its renderer is added, so it runs after the
 * calls that renderer queued first: it links the TV's other renderers to the install service.
 */
public final class InstallServiceLinkTask implements Runnable {
    public final RemoteInstallService service;

    public InstallServiceLinkTask(RemoteInstallService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Log.d("FlingController", "install service ready: " + this.service);
        // DeviceManager is looked up when run executes, not when the task is built.
        DeviceManager.getInstance().linkInstallService(this.service);
    }
}
