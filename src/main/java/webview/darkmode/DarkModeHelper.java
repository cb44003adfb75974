package webview.darkmode;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import androidx.webkit.WebSettingsCompat;

public final class DarkModeHelper {
    @SuppressLint("NewApi")
    public static void setForceDark(WebSettings settings, int forceDarkBehavior) {
        // Throws UnsupportedOperationException when the framework or the WebView APK lacks FORCE_DARK.
        WebSettingsCompat.setForceDark(settings, forceDarkBehavior);
    }
}
