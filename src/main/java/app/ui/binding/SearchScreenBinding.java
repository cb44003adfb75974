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
 * Holds the search screen's views for direct access; the root ConstraintLayout passed in is not
 * kept, so code needing it must keep its own reference.
 */
public final class SearchScreenBinding {
  @NonNull
  public final AutoCompleteTextView searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final FentaLinTextView emptyText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FentaLinToolBar toolbar;

  /**
   * Four ImageViews and three FrameLayouts share types, so swapping two of them in a call still
   * compiles; the parameter order is the only thing tying each view to its field.
   */
  public SearchScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView searchInput, @NonNull ImageView searchIcon,
      @NonNull ImageView clearIcon, @NonNull FrameLayout searchContainer,
      @NonNull ImageView backIcon, @NonNull ImageView menuIcon, @NonNull ImageButton moreButton,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull FrameLayout emptyContainer,
      @NonNull FentaLinTextView emptyText, @NonNull FrameLayout contentContainer,
      @NonNull FentaLinToolBar toolbar) {
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.searchContainer = searchContainer;
    this.backIcon = backIcon;
    this.menuIcon = menuIcon;
    this.moreButton = moreButton;
    this.progressBar = progressBar;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
  }
}
