/*
 * Starts discovery of remote install services and turns what it finds into renderers held by
 * DeviceManager. startDiscovery first tears down any earlier run. It removes the registrar
 * listener through a leased registrar connection, stops the static callback handler and unbinds
 * from the shared PlatformBinder. It then sets the static fields on RegistrarConnector and binds
 * again, starting the platform only from its first state. DiscoveryListener gets the found and
 * lost callbacks: a found service adds a renderer and submits a link task, while a lost one
 * detaches or removes matching renderers under the DeviceManager lock.
 */
package app.renderer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import callback.ServiceCallback;
import callback.Callback;
import app.cast.AnalyticsLogger;
import app.cast.MediaFileLogger;
import app.common.ServiceIdentifier;
import app.common.ServiceConnection;
import app.common.LinkUtil;
import app.common.TaskRunner;
import app.common.WhisperLog;
import app.install.InstallRegistrar;
import app.install.InstallService;
import app.install.discovery.RemoteInstallService;
import app.install.discovery.RegistrarConnector;
import app.install.discovery.RegistrarListener;
import app.names.StateNames;
import app.platform.BindListener;
import app.platform.PlatformBinder;
import app.platform.StartTask;
import app.platform.StopTask;
import app.discovery.Registrar;
import app.discovery.RegistrarClient;
import app.session.PlatformSession;
import app.states.PlatformStates;

public final class FlingController {
    /**
     * False after construction and set true at the end of every startDiscovery call, even when
     * binding fails; nothing shown resets it, so every call after the first runs the teardown
     * branch.
     */
    public boolean discovering;
    public static FlingController instance;
    /**
     * Only its context is read here, to bind the platform; a null context makes startDiscovery
     * throw.
     */
    public InstallRegistrar registrar;
    /**
     * Handed to RegistrarConnector.installListener on each startDiscovery call, so this one
     * instance gets the found and lost callbacks.
     */
    public DiscoveryListener listener;

    public final void startDiscovery() {
        MediaFileLogger.log("FlingController", "startDiscovery");
        boolean started = false;
        if (this.discovering) {
            // A previous discovery is running: shut its adapter down and unbind from the platform first.
            RegistrarConnector.installListener = null;
            Log.i("RegistrarConnector", "shutdownAdapter - Init");
            if (RegistrarConnector.callbackHandler != null) {
                Log.i("RegistrarConnector", "shutdownAdapter - Enter");
                try {
                    Log.i("RegistrarConnector", "removeRegistrarListener - Enter");
                    // The lease is closed in the finally block whether removal succeeds or throws;
                    // any exception from connecting or removing is only logged, and the callback
                    // handler is still stopped and cleared afterwards.
                    ServiceConnection<Registrar, RegistrarClient> lease = LinkUtil.getRegistrarConnection();
                    try {
                        Registrar client = lease.connect();
                        if (RegistrarConnector.callbackHandler != null) {
                            synchronized (RegistrarConnector.lock) {
                                // Finds the first callback whose class is exactly
                                // RegistrarListener, so a subclass instance would not match; its
                                // description names the listener to remove from the registrar.
                                Iterator<Callback> iterator = RegistrarConnector.callbackHandler.callbacks.iterator();
                                Callback handle;
                                do {
                                    if (!iterator.hasNext()) {
                                        handle = null;
                                        break;
                                    }
                                    handle = iterator.next();
                                } while (handle.getClass() != RegistrarListener.class);
                                client.removeRegistrarListener(((ServiceCallback) handle).getDescription());
                                Log.i("RegistrarConnector", "removeRegistrarListener - Exit");
                            }
                        }
                    } finally {
                        lease.close();
                    }
                } catch (Exception e) {
                    Log.e("RegistrarConnector", "Exception msg= ", e);
                }
                RegistrarConnector.callbackHandler.stop();
                RegistrarConnector.callbackHandler = null;
                Log.i("RegistrarConnector", "shutdownAdapter - Exit");
            }
            BindListener boundListener = RegistrarConnector.bindListener;
            PlatformBinder platform = PlatformBinder.Holder.INSTANCE;
            synchronized (platform.lock) {
                WhisperLog.logFine("WhisperLinkPlatform", "unbindSdk: app=" + platform.appName, null);
                // This check sits outside the try, so an unbound listener makes the
                // IllegalArgumentException escape startDiscovery and the rebind below never runs.
                if (!platform.listeners.contains(boundListener)) {
                    throw new IllegalArgumentException("Given listener is not currently bound to WhisperPlay.");
                }
                boolean result;
                try {
                    platform.listeners.remove(boundListener);
                    if (platform.state == 1) {
                        WhisperLog.logInfo("WhisperLinkPlatform", "unbindSdk: already stopped", null);
                    } else if (platform.listeners.isEmpty()) {
                        WhisperLog.logInfo("WhisperLinkPlatform", "unbindSdk: stopping platform", null);
                        platform.state = 1;
                        TaskRunner.execute("WhisperLinkPlatform_stop", new StopTask());
                    }
                    result = true;
                } catch (Exception e) {
                    WhisperLog.logSevere("WhisperLinkPlatform", "unbindSdk: Failed to stop platform.", e);
                    result = false;
                }
                WhisperLog.logFine("WhisperLinkPlatform", "unbindSdk: done, result=" + result, null);
            }
        }
        // The static installListener and a fresh service identifier are assigned before the
        // context check, so a null context leaves them set and then throws.
        InstallRegistrar registrar = this.registrar;
        DiscoveryListener listener = this.listener;
        Context context = registrar.context;
        RegistrarConnector.installListener = listener;
        RegistrarConnector.installServiceId = new ServiceIdentifier("amzn.wp.install");
        BindListener bindListener = RegistrarConnector.bindListener;
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        PlatformBinder binder = PlatformBinder.Holder.INSTANCE;
        // The application context supplies the package name kept as appName and backs the new
        // PlatformSession, which is used only if the platform has to start.
        Context applicationContext = context.getApplicationContext();
        synchronized (binder.lock) {
            binder.appName = applicationContext.getPackageName();
            WhisperLog.logFine("WhisperLinkPlatform", "bindSdk: app=" + binder.appName, null);
            PlatformSession session = new PlatformSession(applicationContext);
            try {
                // The contains check keeps at most one entry for this listener, so the single
                // remove in the teardown branch unbinds it fully.
                if (!binder.listeners.contains(bindListener)) {
                    binder.listeners.add(bindListener);
                }
                // Ordinal 0 sets state to 2 and queues StartTask with the session; 1 only logs
                // that a start is under way; 2 calls notifyStarted; any other value logs an error
                // and leaves started false.
                int ordinal = PlatformStates.ordinal(binder.state);
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            WhisperLog.logSevere("WhisperLinkPlatform",
                                    "bindSdk: unrecognized platform state:" + StateNames.name(binder.state), null);
                        } else {
                            WhisperLog.logInfo("WhisperLinkPlatform", "bindSdk: already started", null);
                            binder.notifyStarted();
                            started = true;
                        }
                    } else {
                        WhisperLog.logInfo("WhisperLinkPlatform", "bindSdk: already is starting", null);
                        started = true;
                    }
                } else {
                    WhisperLog.logInfo("WhisperLinkPlatform", "bindSdk: starting platform", null);
                    binder.state = 2;
                    TaskRunner.execute("WhisperLinkPlatform_start", new StartTask(binder, session));
                    started = true;
                }
            } catch (Exception e) {
                // Each branch sets started only after its calls return, so an exception leaves it
                // false; the result is only logged and the method still returns normally.
                WhisperLog.logSevere("WhisperLinkPlatform", "bindSdk: error initializing PlatformManager.", e);
                binder.state = 1;
            }
            WhisperLog.logFine("WhisperLinkPlatform", "bindSdk: done, result=" + started, null);
        }
        this.discovering = true;
    }

    public FlingController(Context context) {
        super();
        this.discovering = false;
        this.registrar = new InstallRegistrar(context);
        this.listener = new DiscoveryListener();
    }

    public static final class DiscoveryListener implements InstallRegistrar.Listener {

        @Override
        public final void installServiceDiscovered(RemoteInstallService service) {
            Log.d("FlingController", "installServiceDiscovered with name " + service.device.name + " and UDN " + service.device.id);
            DeviceManager deviceManager = DeviceManager.getInstance();
            String name = service.device.name;
            Log.d("DeviceManager", "ignoring fling device" + name);
            // Adds a renderer only when no fling device already has this name, compared ignoring
            // case. Analytics and the link task below still run for repeat discoveries.
            Iterator<RemoteRenderer> it = deviceManager.flingDevices.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // A service whose device name is null matches no entry, since
                    // equalsIgnoreCase(null) is false, so each such discovery adds another
                    // renderer.
                    RemoteRenderer remoteRenderer = new RemoteRenderer(service);
                    deviceManager.flingDevices.add(remoteRenderer);
                    break;
                }
                RemoteRenderer known = it.next();
                if (known.friendlyName.equalsIgnoreCase(service.device.name)) {
                    break;
                }
            }
            Bundle bundle = new Bundle();
            String deviceName = service.device.name;
            bundle.putString(deviceName, deviceName);
            AnalyticsLogger.logEvent(bundle, 2);
            // The link task runs on the service's own executor, so this callback returns without
            // waiting for it.
            service.getExecutor().submit(new InstallServiceLinkTask(service));
        }

        @Override
        public final void installServiceLost(RemoteInstallService service) {
            Log.d("FlingController", "installServiceLost with name " + service.device.name + " and UDN " + service.device.id);
            DeviceManager deviceManager = DeviceManager.getInstance();
            String lostName = service.device.name;
            // A null device name skips all cleanup; matching compares the name of each renderer's
            // installService, ignoring case, and renderers without an installService are never
            // touched.
            if (lostName != null) {
                ArrayList dropped = new ArrayList();
                // Matches are gathered into dropped and removed after each scan, because removing
                // through the list while its iterator runs would break that iteration.
                synchronized (deviceManager.lock) {
                    Iterator<RemoteRenderer> it = deviceManager.renderers.iterator();
                    while (it.hasNext()) {
                        RemoteRenderer known = it.next();
                        InstallService installService = known.installService;
                        if (installService != null) {
                            String name = installService.getName();
                            if (name != null && name.equalsIgnoreCase(service.device.name)) {
                                // A matching renderer with this alias is removed outright; any
                                // other match stays listed with its installService cleared.
                                if (known.alias.equalsIgnoreCase("FireTVFling")) {
                                    dropped.add(known);
                                } else {
                                    known.installService = null;
                                }
                            }
                        }
                    }
                    Iterator droppedIt = dropped.iterator();
                    while (droppedIt.hasNext()) {
                        deviceManager.renderers.remove(droppedIt.next());
                    }
                    dropped.clear();
                    Iterator<RemoteRenderer> cachedIt = deviceManager.cachedRenderers.iterator();
                    while (cachedIt.hasNext()) {
                        RemoteRenderer cached = cachedIt.next();
                        InstallService cachedInstallService = cached.installService;
                        if (cachedInstallService != null) {
                            String cachedName = cachedInstallService.getName();
                            if (cachedName != null && cachedName.equalsIgnoreCase(service.device.name)) {
                                if (cached.alias.equalsIgnoreCase("FireTVFling")) {
                                    dropped.add(cached);
                                } else {
                                    cached.installService = null;
                                }
                            }
                        }
                    }
                    Iterator droppedCachedIt = dropped.iterator();
                    while (droppedCachedIt.hasNext()) {
                        deviceManager.cachedRenderers.remove(droppedCachedIt.next());
                    }
                    // Found renderers are kept in flingDevices, so the lost one is taken from
                    // there too.
                    for (RemoteRenderer fling : deviceManager.flingDevices) {
                        InstallService flingService = fling.installService;
                        if (flingService != null && flingService.getName() != null
                                && flingService.getName().equalsIgnoreCase(service.device.name)) {
                            deviceManager.flingDevices.remove(fling);
                        }
                    }
                }
            }
        }
    }
}
