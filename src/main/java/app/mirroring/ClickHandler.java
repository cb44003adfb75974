/*
 * Handles clicks for two unrelated views, chosen by an integer tag. For the mirroring screen it
 * reads the audio toggle. If the toggle is on and permission is held, mirroring starts with audio;
 * without permission, it asks for it. If the toggle is off, it stops a running mirror or shows a
 * cached warning dialog whose buttons lead to PermissionGrantListener and CancelAudioListener. For
 * the toolbar it forwards the click to the toolbar's listener when one is set.
 */
package app.mirroring;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.app.ui.utils.FentaLinToolBar;
import com.fentalin.samsung.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * type 0 expects a ScreenMirroringFragment as target. Any other value expects an FentaLinToolBar.
 * A mismatched target fails the cast on click.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        if (this.type == 0) {
            ScreenMirroringFragment screenMirroringFragment = (ScreenMirroringFragment) this.target;
            boolean isChecked = screenMirroringFragment.binding.audioToggle.isChecked();
            if (isChecked) {
                if (screenMirroringFragment.permissionUtils.hasPermission(screenMirroringFragment.audioPermission)) {
                    screenMirroringFragment.maybeShowInterstitialThenMirror(true);
                    return;
                }
                // Records that audio was wanted before the permission request goes out; this
                // branch never starts mirroring itself.
                screenMirroringFragment.pendingAudioEnable = true;
                String permission = screenMirroringFragment.audioPermission;
                int requestCode = screenMirroringFragment.audioPermissionRequestCode;
                // A request is sent only while the platform reports the permission as denied;
                // otherwise the click ends here.
                if (ContextCompat.checkSelfPermission(screenMirroringFragment.requireContext(), permission) == PackageManager.PERMISSION_DENIED) {
                    screenMirroringFragment.requestPermissions(new String[]{permission}, requestCode);
                    if (screenMirroringFragment.shouldShowRequestPermissionRationale(permission)) {
                        screenMirroringFragment.requestPermissions(new String[]{permission}, requestCode);
                    }
                }
            } else if (Intrinsics.areEqual(screenMirroringFragment.binding.startMirroringTextView != null ? screenMirroringFragment.binding.startMirroringTextView.getText() : null, screenMirroringFragment.getResources().getString(R.string.stop_mirroring))) {
                // Audio was switched off while the label shows the stop-mirroring text, so the
                // running mirror is stopped. A null label view compares as null, fails the match
                // and falls through to the warning dialog.
                screenMirroringFragment.toggleMirroring(false);
            } else {
                // The custom title is 16 sp.
                Context context = screenMirroringFragment.requireContext();
                FentaLinTextView customTitle = new FentaLinTextView(context);
                customTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                customTitle.setText(screenMirroringFragment.getResources().getString(R.string.audio_warning_title));
                customTitle.setTextColor(screenMirroringFragment.getResources().getColor(R.color.font_empahsised));
                customTitle.setPadding((int) screenMirroringFragment.dialogSidePaddingPx, (int) screenMirroringFragment.dialogTopPaddingPx, (int) screenMirroringFragment.dialogSidePaddingPx, 0);
                // Without an attached activity no dialog is built or shown.
                if (screenMirroringFragment.getActivity() != null) {
                    Dialog dialog = screenMirroringFragment.rationaleDialog;
                    // The dialog is built once and cached in rationaleDialog, so later clicks
                    // reuse the title, message and listeners from the first build.
                    if (dialog == null) {
                        FragmentActivity activity = screenMirroringFragment.requireActivity();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCustomTitle(customTitle);
                        builder.setMessage(R.string.audio_warning);
                        builder.setPositiveButton(R.string.enable_audio, new PermissionGrantListener(screenMirroringFragment));
                        builder.setNegativeButton(R.string.continue_without_audio, new CancelAudioListener(screenMirroringFragment));
                        screenMirroringFragment.rationaleDialog = builder.create();
                        screenMirroringFragment.rationaleDialog.setOnShowListener(new DialogShowListener(screenMirroringFragment));
                        dialog = screenMirroringFragment.rationaleDialog;
                    }
                    dialog.show();
                }
            }
        } else {
            // Every type other than 0 lands here.
            FentaLinToolBar fentaLinToolBar = (FentaLinToolBar) this.target;
            FentaLinToolBar.ToolBarListener toolBarListener = fentaLinToolBar.toolBarListener;
            if (toolBarListener != null) {
                toolBarListener.onGoProClicked();
            }
        }
    }

    public ClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
