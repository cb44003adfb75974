/*
 * Dependency-injection factory that builds a new SettingsComponent on each get. AppSettings comes
 * through a Dagger DoubleCheck, which memoizes, so one settings object is reused.
 */
package app.core2;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsProviderFactory implements Factory
{
    public final Provider contextProvider;
    public final Provider settingsProvider;

    @Override
    public final Object get() {

        return new SettingsComponent((Context)this.contextProvider.get(), (AppSettings)this.settingsProvider.get());
    }

    public SettingsProviderFactory(final Provider contextProvider, final DoubleCheck settingsProvider) {

        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }
}
