package webview.darkmode;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import m2.b_2;
import m2.c_2;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class DarkModeHelper {
    @SuppressLint("NewApi")
    public static void setForceDark2(WebSettings settings, int forceDarkBehavior) {
        b_2 feature = b_2.FORCE_DARK;
        if (!feature.d()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        }
        ((WebSettingsBoundaryInterface) mf.a_2.a(
            WebSettingsBoundaryInterface.class,
            ((WebkitToCompatConverterBoundaryInterface) c_2.a_2.a.a).convertSettings(settings)
        )).setForceDark(forceDarkBehavior);
    }
}
