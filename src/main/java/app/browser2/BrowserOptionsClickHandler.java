/*
 * Handles two clicks, chosen by type. 0 opens the tab page's "more" popup, anchored on its more
 * icon, and wires a BrowserMenuItemListener to it. Any other value reacts to the mirroring
 * screen's audio toggle. The toggle's checked state is saved under AUDIO_ENABLED in the shared
 * preferences. When audio is on and the permission is missing, the fragment either requests it or
 * shows its explanation dialog, depending on its canAskAudioPermission flag.
 */
package app.browser2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import app.brands.PermissionUtils;
import app.mirroring.ScreenMirroringFragment;
import app.ui.binding.FragmentBrowserTabsBinding;
import app.ui.binding.FragmentScreenMirroringBinding;

import com.fentalin.samsung.R;

import kotlin.jvm.internal.Intrinsics;

import prefs.SharedPrefs;

public final class BrowserOptionsClickHandler implements View.OnClickListener {
    public final int type;
    public final Fragment owner;

    public BrowserOptionsClickHandler(Fragment fragment, int type) {
        this.type = type;
        owner = fragment;
    }


    @Override
    public final void onClick(View view) {
        // Shared by both branches of the toggle case.
        SharedPreferences preferences;
        android.content.SharedPreferences.Editor preferencesEditor;

        switch(type) {
            case 0: {
                BrowserTabsFragment fragment = (BrowserTabsFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireContext();
                FragmentBrowserTabsBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView moreIcon = binding.browserMore;
                // Anchoring on the more icon makes the popup open next to that icon.
                PopupMenu popup = new PopupMenu(context, moreIcon);
                popup.getMenuInflater().inflate(R.menu.popup_browser_tab_more, popup.getMenu());

                // A new listener per popup, bound to this fragment, so the chosen item acts on the
                // page that opened the menu.
                popup.setOnMenuItemClickListener(new BrowserMenuItemListener(fragment));
                popup.show();
                return;
            }


            default: {
                ScreenMirroringFragment fragment = (ScreenMirroringFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                FragmentScreenMirroringBinding fragMirroringBinding = fragment.binding;
                if (fragMirroringBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The checked state decides both the stored flag and whether the permission check
                // runs.
                boolean audioChecked = fragMirroringBinding.audioToggle.isChecked();
                if (audioChecked) {
                    preferences = SharedPrefs.preferences;
                    // When SharedPrefs.preferences is null, each step gives null and nothing is
                    // written, yet the permission check below still runs.
                    if (preferences != null) preferencesEditor = preferences.edit();
                    else preferencesEditor = null;
                    SharedPreferences.Editor audioFlagEditor;
                    if (preferencesEditor != null) audioFlagEditor = preferencesEditor.putBoolean("AUDIO_ENABLED", true);
                    else audioFlagEditor = null;
                    // commit writes synchronously; its success result is not used.
                    if (audioFlagEditor != null) audioFlagEditor.commit();

                    PermissionUtils permissionUtils = fragment.permissionUtils;
                    if (permissionUtils == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionUtils");
                        throw null;
                    }

                    // Nothing more happens when the permission is already granted. A request
                    // returns to the fragment's permission result callback with
                    // audioPermissionRequestCode; otherwise the dialog is shown.
                    if (!permissionUtils.hasPermission(fragment.audioPermission)) {
                        if (fragment.canAskAudioPermission) fragment.requestPermissions(new String[]{fragment.audioPermission}, fragment.audioPermissionRequestCode);
                        else fragment.showAudioPermissionDialog();
                    }

                } else {
                    // Switching audio off only stores false; no permission request or dialog is
                    // involved.
                    preferences = SharedPrefs.preferences;
                    SharedPreferences.Editor audioFlagEditor;
                    if (preferences != null) {
                        preferencesEditor = preferences.edit();
                        if (preferencesEditor != null) audioFlagEditor = preferencesEditor.putBoolean("AUDIO_ENABLED", false);
                        else audioFlagEditor = null;
                    } else audioFlagEditor = null;
                    if (audioFlagEditor != null) audioFlagEditor.commit();

                }
                return;
            }
        }
    }
}
