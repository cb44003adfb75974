/*
 * Immutable bundle of what the settings service works with: a context, the settings store,
 * storage, a clock and an event logger, all passed to the constructor and exposed as public final
 * fields.
 */
package app.core2;

import android.content.Context;

/**
 * The service that ServiceFactory provides, made of what it reads and writes.
 */
public final class SettingsService {
    public final Context context;
    public final SettingsStore settings;
    public final StorageService storage;
    public final ClockSource clock;
    public final EventLogger logger;

    public SettingsService(Context context, SettingsStore settings, StorageService storage, ClockSource clock,
                           EventLogger logger) {
        this.context = context;
        this.settings = settings;
        this.storage = storage;
        this.clock = clock;
        this.logger = logger;
    }
}
