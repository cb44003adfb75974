/*
 * Bundles the browser screen's twelve views into final fields so callers reach them without
 * repeated lookups. The constructor copies each argument into the field of the same name and does
 * nothing else: it neither finds nor checks any view. Whoever calls it must pass views already
 * taken from the inflated layout, in the declared order.
 */
package app.ui.binding;

import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.app.ui.utils.FentaLinToolBar;

/**
 * Holds the browser screen's views (browser_fragment) for direct access; the root
 * ConstraintLayout passed in is not kept, so code needing it must keep its own reference.
 */
public final class BrowserFragmentBinding {
  /**
   * An AutoCompleteTextView, so it can offer a dropdown of suggestions from an attached adapter.
   */
  @NonNull
  public final AutoCompleteTextView addressBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView forwardButton;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final ImageView newTabButton;

  /**
   * The only ImageButton; the other fields named as buttons are typed ImageView.
   */
  @NonNull
  public final ImageButton refreshButton;

  /**
   * A ContentLoadingProgressBar, which delays showing and hiding so that very short loads do not
   * flash it.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final FrameLayout subContent;

  @NonNull
  public final FentaLinTextView tabText;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final FentaLinToolBar toolbar;

  /**
   * Four ImageViews and three FrameLayouts share types, so swapping two of them in a call still
   * compiles; the parameter order is the only thing tying each view to its field.
   */
  public BrowserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView addressBar, @NonNull ImageView backButton,
      @NonNull ImageView forwardButton, @NonNull FrameLayout mainContent,
      @NonNull ImageView moreButton, @NonNull ImageView newTabButton, @NonNull ImageButton refreshButton,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull FrameLayout subContent,
      @NonNull FentaLinTextView tabText, @NonNull FrameLayout playerFrame,
      @NonNull FentaLinToolBar toolbar) {
    // @NonNull is a lint hint only; nothing here stops a null argument at runtime.
    this.addressBar = addressBar;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.mainContent = mainContent;
    this.moreButton = moreButton;
    this.newTabButton = newTabButton;
    this.refreshButton = refreshButton;
    this.progressBar = progressBar;
    this.subContent = subContent;
    this.tabText = tabText;
    this.playerFrame = playerFrame;
    this.toolbar = toolbar;
  }
}
