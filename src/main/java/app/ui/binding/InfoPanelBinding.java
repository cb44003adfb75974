/*
 * Holds a panel's root RelativeLayout and its title, subtitle and detail text views, each stored
 * as passed.
 */
package app.ui.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fentalin.app.ui.utils.FentaLinTextView;

public final class InfoPanelBinding {
  @NonNull
  public final FentaLinTextView detailText;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FentaLinTextView subtitleText;

  @NonNull
  public final FentaLinTextView titleText;

  /**
   * The three text views share one type, so swapped detailText, subtitleText or titleText
   * arguments compile but bind the wrong views.
   */
  public InfoPanelBinding(@NonNull RelativeLayout rootView, @NonNull FentaLinTextView detailText,
      @NonNull FentaLinTextView subtitleText, @NonNull FentaLinTextView titleText) {
    this.detailText = detailText;
    this.root = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
