package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for the Google Cast framework's OptionsProvider: the app's class, named in the
 * manifest's meta-data com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME, that
 * gives CastContext its options.
 */
public interface OptionsProvider {
    /**
     * This interface lacks the framework's getAdditionalSessionProviders.
     */
    CastOptions getCastOptions(Context context);
}
