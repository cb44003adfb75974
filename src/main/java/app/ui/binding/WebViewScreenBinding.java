/*
 * Holds a screen's WebView and its toolbar; the constructor stores its toolbar argument as
 * topToolbar.
 */
package app.ui.binding;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fentalin.app.ui.utils.FentaLinToolBar;

public final class WebViewScreenBinding {
  @NonNull
  public final FentaLinToolBar topToolbar;

  @NonNull
  public final WebView webView;

  public WebViewScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webView, @NonNull FentaLinToolBar toolbar) {
    this.topToolbar = toolbar;
    this.webView = webView;
  }
}
