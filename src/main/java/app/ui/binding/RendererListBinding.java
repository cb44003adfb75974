/*
 * Stores the renderer-list views the caller passes in and finds one more itself. message is looked
 * up from root, so it is the only field not supplied through the constructor. The list, refresh
 * and cancel views come in already resolved.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.samsung.R;

/**
 * Views of fragment_renderer_list. The header text is the message that the progress spinner
 * replaces while discovery runs.
 */
public final class RendererListBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView otherRendererList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FentaLinTextView refreshButton;

  @NonNull
  public final FentaLinTextView cancelButton;

  @NonNull
  public final RecyclerView rendererList;

  @NonNull
  public final LinearLayout whereIsMyTvContainer;

  @NonNull
  public final View message;

  /**
   * The two RecyclerViews and the two text views share types, so swapping those arguments compiles
   * but connects the wrong views.
   */
  public RendererListBinding(@NonNull LinearLayout root, @NonNull RecyclerView otherRendererList,
      @NonNull ProgressBar progress, @NonNull FentaLinTextView refreshButton,
      @NonNull FentaLinTextView cancelButton, @NonNull RecyclerView rendererList,
      @NonNull LinearLayout whereIsMyTvContainer) {
    this.root = root;
    this.otherRendererList = otherRendererList;
    this.progress = progress;
    this.refreshButton = refreshButton;
    this.cancelButton = cancelButton;
    this.rendererList = rendererList;
    this.whereIsMyTvContainer = whereIsMyTvContainer;
    // Looked up through the header_container ID, not an ID named after the field, and searched
    // only within root's tree.
    this.message = root.findViewById(R.id.header_container);
  }
}
