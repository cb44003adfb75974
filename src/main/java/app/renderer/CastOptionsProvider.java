/*
 * Builds the CastOptions that the Cast framework reads at start-up; only the receiver application
 * id is set, everything else keeps the builder's defaults, and the context goes unused.
 */
package app.renderer;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;

/**
 * The Cast options that the manifest names for CastContext: the default media receiver, which
 * plays the stream URL that CastController loads.
 */
public final class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        return new CastOptions.Builder().setReceiverApplicationId("CC1AD845").build();
    }
}
