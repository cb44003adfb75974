/*
 * Turns dark rendering of a WebView on or off according to the boolean preference sp_invert in the
 * default shared preferences. When it is on, the WebView's force-dark setting is used if
 * supported. Otherwise the view is drawn on a hardware layer through a color filter that first
 * desaturates and then inverts. When it is off, force-dark is turned off where supported;
 * otherwise the hardware layer is reset without a paint.
 */
package app.util2;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;
import android.preference.PreferenceManager;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;

public final class WebViewInverter {
    // Inverts the RGB channels and keeps alpha unchanged
    public static final float[] INVERT_MATRIX = {-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public static void applyInvertFilter(WebView webView, Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sp_invert", false)) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
                return;
            }
            Paint paint = new Paint();
            ColorMatrix invert = new ColorMatrix();
            invert.set(INVERT_MATRIX);
            ColorMatrix grayscale = new ColorMatrix();
            // Saturation 0 turns each pixel to gray using luminance weights before the inversion.
            grayscale.setSaturation(0.0f);
            ColorMatrix invertedGray = new ColorMatrix();
            // setConcat(invert, grayscale) applies grayscale first and inversion second; pure red
            // (255, 0, 0) grays to about 54 per channel and then inverts to about 201.
            invertedGray.setConcat(invert, grayscale);
            paint.setColorFilter(new ColorMatrixColorFilter(invertedGray));
            // The paint's color filter is applied to the whole layer.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
        } else {
            // Reached only when force-dark is unsupported; a null paint removes any filter a
            // previous call set on the layer.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }
}
