/*
 * Dependency-injection factory that builds a new SettingsService on each get. It takes the context
 * from a ContextFactory through a direct getContext call. Settings, storage, clock and logger come
 * through Provider.get, in that fixed order.
 */
package app.core2;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory
{
    public final Provider contextProvider;
    public final Provider settingsProvider;
    public final Provider storageProvider;
    public final Provider clockProvider;
    public final Provider loggerProvider;

    @Override
    public final Object get() {

        // The cast holds because the constructor accepts only a ContextFactory here, though the
        // field is typed as a plain Provider.
        final Context context = ((ContextFactory)this.contextProvider).getContext();
        final SettingsStore settings = (SettingsStore)this.settingsProvider.get();
        final StorageService storage = (StorageService)this.storageProvider.get();
        final ClockSource clock = (ClockSource)this.clockProvider.get();
        final EventLogger logger = (EventLogger)this.loggerProvider.get();
        return new SettingsService(context, settings, storage, clock, logger);
    }

    public ServiceFactory(final ContextFactory contextProvider, final Provider settingsProvider,
                          final Provider storageProvider, final Provider clockProvider, final Provider loggerProvider) {
        
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.loggerProvider = loggerProvider;
    }
}
