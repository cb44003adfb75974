/*
 * Holds the platform's plugin loader, a transport map and a ListenerRegistry. A static helper
 * files a transport under its id in a concurrent map. The loader is static, so every instance
 * returns the same one.
 */
package app.platform.whisperlink;

import app.common.WhisperLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import transport.Transport;

import whisper.PluginLoader;

public class PlatformInitializer {
    public static PluginLoader loader = new PluginLoader();

    public HashMap transports = new HashMap();
    public ListenerRegistry listeners = new ListenerRegistry();

    public static final class ConfigClassNames {
        /**
         * Arrays.asList gives a fixed-size list: entries can be replaced but not added or removed.
         */
        public static final List<String> classNames = Arrays.asList("com.amazon.whisperlink.plugin.config.CloudTransportConfig", "com.amazon.whisperlink.plugin.config.SecurityConfig", "com.amazon.whisperlink.plugin.config.CloudExplorerConfig", "com.amazon.whisperlink.plugin.config.CoreExtendedWpConfig", "com.amazon.whisperlink.plugin.config.CoreSecurityConfig");
    }

    public static void loadTransport(ConcurrentHashMap map, Transport transport) {
        try {
            // A later transport with the same id replaces the earlier one. ConcurrentHashMap
            // rejects null keys, so a null transport or id throws; the exception is caught and
            // logged as a warning instead of propagating.
            map.put(transport.getId(), transport);
        } catch (Exception e) {
            WhisperLog.logWarning("PlatformInitializerAndroidBase", "Failed to load external transport: " + transport + "message=" + e.getMessage(), null);
        }
    }

    public final ListenerRegistry getListeners() {
        return this.listeners;
    }

    public final PluginLoader getLoader() {
        return loader;
    }

}
