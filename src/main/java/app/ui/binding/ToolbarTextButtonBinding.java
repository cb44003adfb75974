/*
 * Holds a toolbar, an action button, and title and subtitle text views, and the constructor stores
 * each as passed.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.app.ui.utils.FentaLinToolBar;

public final class ToolbarTextButtonBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final FentaLinTextView subtitleText;

  @NonNull
  public final FentaLinToolBar toolbar;

  @NonNull
  public final FentaLinTextView titleText;

  /**
   * The constructor takes subtitleText before actionButton and titleText, unlike the field order;
   * both text views share one type, so mixing them up compiles and binds the wrong views.
   */
  public ToolbarTextButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull FentaLinTextView subtitleText, @NonNull Button actionButton,
      @NonNull FentaLinToolBar toolbar, @NonNull FentaLinTextView titleText) {
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
}
