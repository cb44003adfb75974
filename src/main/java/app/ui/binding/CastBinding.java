/*
 * Wraps the cast-controls layout: inflate builds it unattached and the constructor finds every
 * child view by ID from that root. CastControlFragment returns root from onCreateView and attaches
 * listeners to the two buttons afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.samsung.R;

/**
 * Views of cast_controls, the player controls shown in player_frame_layout while an item is cast.
 */
public final class CastBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final View castControls;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final FentaLinTextView statusText;

  @Nullable
  public final View loadingView;

  /**
   * Each field is filled with findViewById on root, so the lookups search only this layout's tree;
   * loadingView is the one field annotated as possibly null.
   */
  public CastBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.castControls = root.findViewById(R.id.cast_controls);
    this.playPauseButton = root.findViewById(R.id.play_pause_button);
    this.stopButton = root.findViewById(R.id.stop_button);
    this.statusText = root.findViewById(R.id.status_text);
    this.loadingView = root.findViewById(R.id.loading_view);
  }

  @NonNull
  public static CastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Passing false leaves attaching to the fragment manager, and parent only supplies layout
    // parameters; the cast needs cast_controls' root to be a LinearLayout, or it throws
    // ClassCastException.
    return new CastBinding((LinearLayout) inflater.inflate(R.layout.cast_controls, parent, false));
  }
}
