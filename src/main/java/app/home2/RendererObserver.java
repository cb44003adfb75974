/*
 * Observes the current renderer and updates the home screen. The cast button's selected state
 * follows whether a renderer is set. With no renderer, the fragment shows its connection status.
 * Otherwise the status text names the renderer, with the name coloured, and the allow_connection
 * banner is shown for a "samsung" renderer that ALLOWED_ON_TV has not yet been set for, and hidden
 * for any other brand.
 */
package app.home2;

import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.fentalin.samsung.R;

import app.ui.binding.FragmentHomeBinding;
import prefs.SharedPrefs;
import app.renderer.RemoteRenderer;

public final class RendererObserver implements Observer {
    public final HomeFragment fragment;

    public RendererObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeFragment homeFragment = this.fragment;
        RemoteRenderer renderer = (RemoteRenderer) obj;
        FragmentHomeBinding binding = homeFragment.binding;
        binding.topToolbar.setSelectCastButton(renderer != null);
        if (renderer == null) {
            homeFragment.showConnectionStatus();
        } else {
            Log.d(homeFragment.logTag, "current renderer changed to" + renderer.friendlyName);
            // The string must contain one %s slot, which the coloured name fills below.
            String format = homeFragment.getString(R.string.connected_to);
            // The renderer name is highlighted in the app's accent colour
            String coloredName = String.format("<font color=\"#%s\">%s</font>", "7517EC",
                    TextUtils.htmlEncode(String.valueOf(renderer.friendlyName)));
            String text = String.format(format, coloredName);
            if ("samsung".equals(renderer.brand)) {
                SharedPreferences preferences = SharedPrefs.preferences;
                // If ALLOWED_ON_TV is already true, the banner's visibility is left as it was.
                if (!preferences.getBoolean("ALLOWED_ON_TV", false)) {
                    homeFragment.binding.allowConnection.setVisibility(View.VISIBLE);
                }
            } else {
                homeFragment.binding.allowConnection.setVisibility(View.GONE);
            }
            // Legacy mode lets Html.fromHtml apply the font colour tag.
            homeFragment.binding.tvConnectionStatus.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        }
    }
}
