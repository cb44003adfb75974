/*
 * Immutable pair of a Context and the app settings, both set in the constructor.
 */
package app.core2;

import android.content.Context;

/**
 * The component that SettingsProviderFactory provides: a context and the app settings.
 */
public final class SettingsComponent {
    public final Context context;
    public final AppSettings settings;

    public SettingsComponent(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }
}
