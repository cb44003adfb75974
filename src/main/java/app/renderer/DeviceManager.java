/*
 * Singleton registry of media renderers found over UPnP and DIAL, plus the one currently selected.
 * Each device found becomes a RemoteRenderer, which addRenderer dedupes by device key and friendly
 * name and then files by alias. The alias tables are set through setAliases and can be read with
 * readJson. Additions to the primary list, removals and renderer state changes are pushed to
 * CastController. Static checks classify the selected renderer's alias for the rest of the app.
 */
package app.renderer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.cast.MediaFileLogger;
import app.install.discovery.RemoteInstallService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.support.model.TransportState;
import org.json.JSONObject;

/**
 * The renderers found on the network and the one selected for playback. Every renderer found goes
 * into renderers; those whose alias this app serves are primary (the device list), those another
 * app serves are secondary (the other list). Renderers found before the alias tables are loaded
 * wait in cachedRenderers until setAliases sorts them.
 */
public final class DeviceManager {
    static final String TAG = "DeviceManager";
    /**
     * First entry of the first row; isPreferredAlias compares an alias's app against this name.
     */
    static final String APP_NAME = "Screen Mirroring Samsung TV";
    /**
     * The aliases each app serves; another app's row is named as its TvBrandCatalog label. Receiver
     * apps (FireTV, OtherReceiverApp, ROKU, CAST) play the stream with audio; the rest are the TVs'
     * own DLNA players.
     */
    static final String[][] APP_ALIASES = {
            {APP_NAME, "SamsungTV", "HisenseTV", "TCLTV", "ToshibaTV", "ARCELIK", "SharpTV", "LGDLNATV",
                    "SonyTV", "PanasonicTV", "IPIMediaRenderer", "FIRETVDIAL", "FireTV", "FireTVFling",
                    "OtherReceiverApp", "ROKU", "CAST"},
            {"Mirror for Philips TV", "PhilipsTV"},
    };
    /**
     * isLegacy and supportsAudio test the selected alias against this list, ignoring case.
     */
    static final String[] RECEIVER_APP_ALIASES = {"FireTV", "FireTVFling", "OtherReceiverApp", "ROKU", "CAST"};

    public static DeviceManager instance;

    public final Object lock = new Object();
    /**
     * Copy-on-write lists give every loop a snapshot, so removing entries during a loop over the
     * same list, as addRenderer and removeDevice do, does not disturb it.
     */
    public final List<RemoteRenderer> renderers = new CopyOnWriteArrayList<>();
    public final List<RemoteRenderer> primaryDevices = new CopyOnWriteArrayList<>();
    public final List<RemoteRenderer> secondaryDevices = new CopyOnWriteArrayList<>();
    public final List<RemoteRenderer> cachedRenderers = new CopyOnWriteArrayList<>();
    /**
     * Read by linkFlingDevice, so a newly added renderer picks up the install service of the fling
     * entry with its name.
     */
    public final List<RemoteRenderer> flingDevices = new CopyOnWriteArrayList<>();
    /** Model name to alias (raw/aliases). */
    public JSONObject modelAliases;
    /** Model name to an object of manufacturer to alias (raw/aliasmanufacturer). */
    public JSONObject modelManufacturerAliases;
    /** The selected renderer: the one setStreamUrl plays on. */
    public RemoteRenderer renderer;
    /** The renderer selected before the selection was cleared: its late state still counts. */
    public RemoteRenderer previousRenderer;

    /**
     * Synchronized, so two first callers cannot create two instances; get and getDeviceManager
     * return this same object.
     */
    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public static DeviceManager get() {
        return getInstance();
    }

    public static DeviceManager getDeviceManager() {
        return getInstance();
    }

    /** Reads a raw JSON resource; null when it cannot be read or parsed. */
    public static JSONObject readJson(Context context, int rawId) {
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read returns -1 at the end of the stream, then decodes
            // the whole buffer as UTF-8.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            MediaFileLogger.log(TAG, "could not read raw json " + rawId + " " + e);
            return null;
        }
    }

    /** The UDN of a UPnP device; null without a device. */
    public static String getDeviceKey(RemoteDevice device) {
        if (device == null || device.getIdentity() == null || device.getIdentity().getUdn() == null) {
            return null;
        }
        return device.getIdentity().getUdn().getIdentifierString();
    }

    /**
     * The table key for a model name: the key equal to it ignoring case, else the longest key the
     * model name starts with. Null when nothing matches or there is no table.
     */
    public static String findMatchingKey(String modelName, JSONObject table) {
        if (modelName == null || table == null) {
            return null;
        }
        // An exact match returns at once, whatever order the keys come in. Among prefixes, only a
        // strictly longer one replaces the candidate, so of two equal-length prefixes the first
        // seen stays. Example: AB1234 with keys AB and AB12 gives AB12, unless a key ab1234 also
        // exists.
        String best = null;
        Iterator<String> keys = table.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equalsIgnoreCase(modelName)) {
                return key;
            }
            if (modelName.toLowerCase().startsWith(key.toLowerCase()) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best;
    }

    public static String[] getAppAliases(String appName) {
        for (String[] app : APP_ALIASES) {
            if (app[0].equals(appName)) {
                // Copies the row without its first entry, the app name: a row of one name and one
                // alias gives a one-element array, and an unknown app gives an empty array.
                String[] aliases = new String[app.length - 1];
                System.arraycopy(app, 1, aliases, 0, aliases.length);
                return aliases;
            }
        }
        return new String[0];
    }

    /** The app that serves this alias, or null. */
    public String getAppName(String alias) {
        for (String[] app : APP_ALIASES) {
            // Starts at 1 so app names are not matched as aliases. The first row holding the alias
            // wins, and a null alias matches nothing and gives null.
            for (int i = 1; i < app.length; i++) {
                if (app[i].equalsIgnoreCase(alias)) {
                    return app[0];
                }
            }
        }
        return null;
    }

    public boolean isPreferredAlias(String alias) {
        return APP_NAME.equals(getAppName(alias));
    }

    public JSONObject getAliases() {
        return modelAliases;
    }

    /** Stores the model alias table and sorts the renderers that were waiting for it. */
    public void setAliases(JSONObject aliases) {
        // The table is stored before the null check, so passing null also makes later addRenderer
        // calls wait in cachedRenderers.
        modelAliases = aliases;
        if (aliases == null) {
            return;
        }
        synchronized (lock) {
            // Each waiting renderer leaves the cache and gets its alias resolved again, with null
            // turned into an empty string. It is then sorted by addRenderer, which no longer
            // caches because the table is now set.
            for (RemoteRenderer waiting : cachedRenderers) {
                cachedRenderers.remove(waiting);
                waiting.alias = "";
                waiting.alias = waiting.resolveAlias();
                if (waiting.alias == null) {
                    waiting.alias = "";
                }
                addRenderer(waiting);
            }
        }
    }

    public static void addDialDevice(RemoteDevice device) {
        getInstance().addRenderer(new RemoteRenderer(device));
    }

    public void addUpnpDevice(RemoteDevice device) {
        addRenderer(new RemoteRenderer(device));
    }

    /**
     * A renderer with the key of one already known replaces it. Of two with one friendly name,
     * the new one is kept only when isSameDeviceAs says so, as for Cast devices.
     */
    void addRenderer(RemoteRenderer renderer) {
        // Without the model table an alias cannot be judged, so the renderer waits; it is still
        // linked to a fling install service now.
        if (modelAliases == null) {
            cachedRenderers.add(renderer);
            linkFlingDevice(renderer);
            return;
        }
        // Only pairs where both renderers have a device are compared; a matched known renderer
        // leaves all three lists.
        for (RemoteRenderer known : renderers) {
            if (known.device != null && renderer.device != null && known.matchesDevice(renderer)) {
                removeFromLists(known);
            }
        }
        RemoteRenderer sameName = findDevice(renderer.friendlyName);
        if (sameName != null) {
            if (!renderer.isSameDeviceAs(sameName)) {
                MediaFileLogger.log(TAG, "already has a higher priority device " + sameName.friendlyName);
                return;
            }
            removeFromLists(sameName);
        }
        // From here the renderer stays in renderers even when its alias fits no app; only the app
        // lists depend on the alias.
        renderers.add(renderer);
        linkFlingDevice(renderer);
        // Only a primary addition asks CastController to reload its device list; secondary and
        // unmatched additions do not.
        if (isPreferredAlias(renderer.alias)) {
            primaryDevices.add(renderer);
            loadDevices();
        } else if (getAppName(renderer.alias) != null) {
            secondaryDevices.add(renderer);
        } else {
            MediaFileLogger.log(TAG, "renderer " + renderer.friendlyName + " with alias'" + renderer.alias + "' does not have a valid alias");
        }
    }

    /**
     * A renderer and a fling install service of one TV meet here, whichever is found first: the
     * renderer carries the install service of the fling device with its name, matched ignoring
     * case as FlingController's lost handler matches them.
     */
    private void linkFlingDevice(RemoteRenderer renderer) {
        // Every matching fling entry is applied, so with several the last one wins; with none the
        // renderer keeps what it had.
        for (RemoteRenderer fling : flingDevices) {
            if (RemoteRenderer.equalsNullSafe(fling.friendlyName, renderer.friendlyName)) {
                renderer.installService = fling.installService;
            }
        }
    }

    /** A fling install service found: the renderers of that TV carry it. */
    public void linkInstallService(RemoteInstallService service) {
        // Renderers still waiting for the alias table are linked too, so they already carry the
        // service when setAliases sorts them.
        for (List<RemoteRenderer> list : Arrays.asList(renderers, cachedRenderers)) {
            for (RemoteRenderer known : list) {
                if (RemoteRenderer.equalsNullSafe(known.friendlyName, service.device.name)) {
                    known.installService = service;
                }
            }
        }
    }

    public RemoteRenderer findDevice(String friendlyName) {
        for (RemoteRenderer known : renderers) {
            if (RemoteRenderer.equalsNullSafe(known.friendlyName, friendlyName)) {
                return known;
            }
        }
        return null;
    }

    /** Drops the renderer, or the one with its device key, from every list. */
    public void removeDevice(RemoteRenderer gone) {
        // removed collects any hit across the loops; cachedRenderers is not searched, so a
        // renderer still waiting there stays.
        boolean removed = false;
        // Roku players are listed as primary or secondary only, not in renderers.
        for (List<RemoteRenderer> list : Arrays.asList(renderers, primaryDevices, secondaryDevices)) {
            for (RemoteRenderer known : list) {
                if (known == gone || (gone.device != null && known.device != null && known.matchesDevice(gone))) {
                    removed |= removeFromLists(known);
                }
            }
        }
        if (removed) {
            loadDevices();
        }
    }

    private boolean removeFromLists(RemoteRenderer known) {
        // Non-short-circuit |= makes all three removals run; the result is true when any list held
        // the renderer.
        boolean removed = renderers.remove(known);
        removed |= primaryDevices.remove(known);
        removed |= secondaryDevices.remove(known);
        return removed;
    }

    private static void loadDevices() {
        app.cast.CastController.INSTANCE.loadDevices();
    }

    public RemoteRenderer getCurrentRenderer() {
        return renderer;
    }

    public void selectRenderer(RemoteRenderer selected) {
        // Clearing the selection keeps the old renderer as previousRenderer; selecting another
        // renderer leaves previousRenderer as it was.
        if (selected == null && renderer != null) {
            previousRenderer = renderer;
        }
        renderer = selected;
    }

    /**
     * The selected renderer's transport state, else the one selected before; NONE when there is
     * none. A Cast player's "buffering" is handed on as MIRRORING_TO_TV_BUFFERING, the name
     * CastController lets through.
     */
    public TransportState getTransportState() {
        // Example: if the selection is cleared after a renderer reported buffering,
        // previousRenderer still answers, so the result is MIRRORING_TO_TV_BUFFERING rather than
        // NONE. Other names, such as PLAYING, pass unchanged to valueOrCustomOf.
        RemoteRenderer current = renderer != null ? renderer : previousRenderer;
        String state = current != null ? current.getTransportState() : "NONE";
        return TransportState.valueOrCustomOf("buffering".equals(state) ? "MIRRORING_TO_TV_BUFFERING" : state);
    }

    public void setStreamUrl(String url) {
        // Read once into a local, so the null check and the play call use the same renderer even
        // if the selection changes meanwhile.
        RemoteRenderer current = renderer;
        if (current == null) {
            MediaFileLogger.log(TAG, "setStreamUrl without a selected renderer");
            return;
        }
        current.play(url);
    }

    public void disconnect(RemoteRenderer device) {
        if (device != null) {
            device.release();
        }
    }

    /** Runs CastController.syncPlaybackState on the main thread. */
    public void onRendererStateChanged() {
        // Posted to the main looper, so this returns at once and the sync runs later on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.cast.CastController.INSTANCE.syncPlaybackState();
            }
        });
    }

    private static String selectedAlias() {
        // Reads the static field instead of calling getInstance, so a check never creates the
        // manager. No manager, no selection and a null alias all give an empty string.
        RemoteRenderer current = instance != null ? instance.renderer : null;
        return current != null && current.alias != null ? current.alias : "";
    }

    private static boolean selectedAliasIn(String... aliases) {
        String alias = selectedAlias();
        for (String a : aliases) {
            if (a.equalsIgnoreCase(alias)) {
                return true;
            }
        }
        return false;
    }

    /** A TV's own DLNA player rather than a receiver app. */
    public static boolean isLegacy() {
        // Example: no selection gives false, a receiver-app alias gives false, and any other alias
        // gives true, even one in no APP_ALIASES row.
        return !selectedAlias().isEmpty() && !selectedAliasIn(RECEIVER_APP_ALIASES);
    }

    /** Receiver apps play the stream's audio. */
    public static boolean supportsAudio() {
        return selectedAliasIn(RECEIVER_APP_ALIASES);
    }

    public static boolean isMirroringActive() {
        return app.cast.CastController.INSTANCE.isMirroring();
    }

    /** The selected renderer has been given a stream. */
    public static boolean isStreamingReady() {
        RemoteRenderer current = instance != null ? instance.renderer : null;
        return current != null && current.currentUri != null;
    }

    public static boolean isFastDevice() {
        return selectedAliasIn("SamsungTV", "LGDLNATV", "SonyTV");
    }

    public static boolean isMidRangeDevice() {
        // Two aliases appear both here and in isLowPowerDevice, so one renderer can count as both
        // mid-range and low-power.
        return selectedAliasIn("HisenseTV", "TCLTV", "SharpTV", "ToshibaTV");
    }

    public static boolean isLowPowerDevice() {
        return selectedAliasIn("TCLTV", "ToshibaTV", "ARCELIK", "IPIMediaRenderer");
    }

    public static boolean isRokuDevice() {
        return selectedAliasIn("ROKU");
    }

    public static boolean isCastDevice() {
        return selectedAliasIn("CAST");
    }

    public static boolean isPanasonicDevice() {
        return selectedAliasIn("PanasonicTV");
    }

    public static boolean isPhilipsDlnaDevice() {
        RemoteRenderer current = instance != null ? instance.renderer : null;
        // Needs an AV transport service and the checked word in the friendly name or the
        // manufacturer; both are upper-cased first, so any letter case matches.
        return current != null && current.avTransportService != null
                && ((current.friendlyName != null && current.friendlyName.toUpperCase().contains("PHILIPS"))
                || (current.manufacturer != null && current.manufacturer.toUpperCase().contains("PHILIPS")));
    }
}
