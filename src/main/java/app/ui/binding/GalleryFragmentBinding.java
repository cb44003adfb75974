/*
 * Holds eight gallery views, all final and non-null, exactly as the constructor receives them;
 * nothing is inflated or found here. The caller must therefore resolve every view, including both
 * the gallery area and the no-permission area, before building it.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.app.ui.utils.FentaLinToolBar;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of gallery_fragment, which GalleryFragment looks up itself.
 */
public final class GalleryFragmentBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout bottomNavbar;

  @NonNull
  public final ConstraintLayout galleryLayout;

  @NonNull
  public final ViewPager2 galleryViewpager;

  @NonNull
  public final FentaLinTextView giveAccessButton;

  @NonNull
  public final ConstraintLayout noImagePermissionLayout;

  @NonNull
  public final FrameLayout playerFrameLayout;

  @NonNull
  public final FentaLinToolBar topToolbar;

  /**
   * Three parameters are ConstraintLayouts: root, galleryLayout and noImagePermissionLayout. Their
   * order must match the declaration, because the compiler cannot catch a swap between them.
   */
  public GalleryFragmentBinding(@NonNull ConstraintLayout root, @NonNull TabLayout bottomNavbar,
      @NonNull ConstraintLayout galleryLayout, @NonNull ViewPager2 galleryViewpager,
      @NonNull FentaLinTextView giveAccessButton, @NonNull ConstraintLayout noImagePermissionLayout,
      @NonNull FrameLayout playerFrameLayout, @NonNull FentaLinToolBar topToolbar) {
    this.root = root;
    this.bottomNavbar = bottomNavbar;
    this.galleryLayout = galleryLayout;
    this.galleryViewpager = galleryViewpager;
    this.giveAccessButton = giveAccessButton;
    this.noImagePermissionLayout = noImagePermissionLayout;
    this.playerFrameLayout = playerFrameLayout;
    this.topToolbar = topToolbar;
  }
}
