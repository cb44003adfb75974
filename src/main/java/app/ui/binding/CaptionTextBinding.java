/*
 * Holds the caption text view of a layout whose root is a ConstraintLayout, and the constructor
 * stores it as passed.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalin.app.ui.utils.FentaLinTextView;

public final class CaptionTextBinding {
  @NonNull
  public final FentaLinTextView caption;

  public CaptionTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull FentaLinTextView caption) {
    this.caption = caption;
  }
}
