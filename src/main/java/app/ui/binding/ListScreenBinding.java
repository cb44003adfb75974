/*
 * Binds a list screen's RecyclerView, content frame and toolbar from a view tree that is already
 * inflated; bind looks up each view by ID and hands the views to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalin.app.ui.utils.FentaLinToolBar;
import com.fentalin.samsung.R;

public final class ListScreenBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FentaLinToolBar toolbar;

  public ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout contentFrame,
      @NonNull FentaLinToolBar toolbar) {
    this.recyclerView = recyclerView;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  /** Binds fragment_albumcontent's views. */
  @NonNull
  public static ListScreenBinding bind(@NonNull View root) {
    // The root must be a ConstraintLayout or the cast throws; album_recyclerView goes to
    // recyclerView, player_frame_layout to contentFrame and album_toolbar to toolbar, matching the
    // constructor's argument order.
    return new ListScreenBinding((ConstraintLayout) root, root.findViewById(R.id.album_recyclerView),
        root.findViewById(R.id.player_frame_layout), root.findViewById(R.id.album_toolbar));
  }
}
