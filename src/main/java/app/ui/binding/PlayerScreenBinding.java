/*
 * Holds seven views of a player screen that the caller has already found, in final fields that the
 * constructor fills one for one in parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalin.app.ui.utils.FentaLinTextView;

public final class PlayerScreenBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final FentaLinTextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Parameters of the same type, such as container and overlay or leftIcon and rightIcon, can be
   * swapped without a compile error, so callers must keep this order.
   */
  public PlayerScreenBinding(@NonNull FrameLayout container, @NonNull ConstraintLayout rootLayout,
      @NonNull View divider, @NonNull FrameLayout overlay, @NonNull FentaLinTextView titleText,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
    this.container = container;
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.overlay = overlay;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }
}
