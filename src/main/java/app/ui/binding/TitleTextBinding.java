/*
 * Holds a single label text view from a layout rooted in a ConstraintLayout, and the constructor
 * stores it as passed.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalin.app.ui.utils.FentaLinTextView;

public final class TitleTextBinding {
  @NonNull
  public final FentaLinTextView label;

  public TitleTextBinding(@NonNull ConstraintLayout rootView, @NonNull FentaLinTextView label) {
    this.label = label;
  }
}
