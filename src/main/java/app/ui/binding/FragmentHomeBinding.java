/*
 * Has no inflate and no lookups, so the caller resolves each view and the constructor stores them
 * as they come. One view is kept under two names, allowConnection and bannerView, so code using
 * either name changes the same banner.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.app.ui.utils.FentaLinToolBar;

/**
 * Views of fragment_home, looked up by HomeFragment.onCreateView; the upgrade button may be absent.
 */
public final class FragmentHomeBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FentaLinTextView tvConnectionStatus;

  @NonNull
  public final LinearLayout adViewContainer;

  @NonNull
  public final LinearLayout allowConnection;

  /** The allow-connection banner under the name the help menu's click listener uses. */
  @NonNull
  public final LinearLayout bannerView;

  @NonNull
  public final FentaLinTextView allowConnectionCancelButton;

  @NonNull
  public final FentaLinTextView allowConnectionInstallButton;

  @NonNull
  public final RecyclerView elementsFragContainer;

  @NonNull
  public final FrameLayout playerFrameLayout;

  @NonNull
  public final FentaLinTextView popularContentText;

  @NonNull
  public final RecyclerView popularFragContainer;

  @NonNull
  public final FentaLinToolBar topToolbar;

  /**
   * The only nullable field, so each use needs a null check before a listener is set or its
   * visibility is changed.
   */
  @Nullable
  public final ConstraintLayout upgradeButton;

  /**
   * Each argument is stored exactly as passed, with no lookup or runtime null check. The three
   * text views and the two RecyclerViews share types, so swapped arguments compile but wire the
   * wrong view.
   */
  public FragmentHomeBinding(@NonNull ConstraintLayout root, @NonNull FentaLinTextView tvConnectionStatus,
      @NonNull LinearLayout adViewContainer, @NonNull LinearLayout allowConnection,
      @NonNull FentaLinTextView allowConnectionCancelButton,
      @NonNull FentaLinTextView allowConnectionInstallButton,
      @NonNull RecyclerView elementsFragContainer, @NonNull FrameLayout playerFrameLayout,
      @NonNull FentaLinTextView popularContentText, @NonNull RecyclerView popularFragContainer,
      @NonNull FentaLinToolBar topToolbar, @Nullable ConstraintLayout upgradeButton) {
    this.root = root;
    this.tvConnectionStatus = tvConnectionStatus;
    this.adViewContainer = adViewContainer;
    this.allowConnection = allowConnection;
    // Same object as allowConnection, not a second view: hiding, showing or listening on either
    // field affects the one banner.
    this.bannerView = allowConnection;
    this.allowConnectionCancelButton = allowConnectionCancelButton;
    this.allowConnectionInstallButton = allowConnectionInstallButton;
    this.elementsFragContainer = elementsFragContainer;
    this.playerFrameLayout = playerFrameLayout;
    this.popularContentText = popularContentText;
    this.popularFragContainer = popularFragContainer;
    this.topToolbar = topToolbar;
    this.upgradeButton = upgradeButton;
  }
}
