/*
 * The constructor fills every field once from views the caller has already found; this class never
 * inflates or searches. All ten fields are final and marked non-null, so each view must be
 * resolved before construction and none can be replaced later. The start button, its spinner and
 * its text are separate fields, so each part can be changed on its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.app.ui.utils.FentaLinToolBar;

/**
 * Holds the views of fragment_screen_mirroring that ScreenMirroringFragment looks up.
 */
public final class FragmentScreenMirroringBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final LinearLayout audioLinearLayout;

  @NonNull
  public final SwitchCompat audioToggle;

  @NonNull
  public final View divider1;

  @NonNull
  public final LinearLayout startMirroringButton;

  @NonNull
  public final ProgressBar startMirroringSpinner;

  @NonNull
  public final FentaLinTextView startMirroringTextView;

  @NonNull
  public final FentaLinToolBar topToolbar;

  @NonNull
  public final ConstraintLayout upgradeToPro;

  /**
   * Plain assignment in parameter order. adViewContainer, audioLinearLayout and
   * startMirroringButton are all LinearLayouts, so swapping those arguments compiles silently and
   * connects the wrong view.
   */
  public FragmentScreenMirroringBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout adViewContainer, @NonNull LinearLayout audioLinearLayout,
      @NonNull SwitchCompat audioToggle, @NonNull View divider1,
      @NonNull LinearLayout startMirroringButton, @NonNull ProgressBar startMirroringSpinner,
      @NonNull FentaLinTextView startMirroringTextView, @NonNull FentaLinToolBar topToolbar,
      @NonNull ConstraintLayout upgradeToPro) {
    this.root = root;
    this.adViewContainer = adViewContainer;
    this.audioLinearLayout = audioLinearLayout;
    this.audioToggle = audioToggle;
    this.divider1 = divider1;
    this.startMirroringButton = startMirroringButton;
    this.startMirroringSpinner = startMirroringSpinner;
    this.startMirroringTextView = startMirroringTextView;
    this.topToolbar = topToolbar;
    this.upgradeToPro = upgradeToPro;
  }
}
