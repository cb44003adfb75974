/*
 * Inflates help_menu and fills every field inside the private constructor, so inflate is the only
 * way to get an instance. The six item fields are plain Views, which is enough for click listeners
 * or visibility changes without casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentalin.app.ui.utils.FentaLinToolBar;
import com.fentalin.samsung.R;

/**
 * Views of help_menu: the toolbar, the "About <app>" heading and the six menu items. The
 * layout's help_menu_sub_container holds the screens the items open.
 */
public final class HelpMenuBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FentaLinToolBar topToolbar;

  @NonNull
  public final TextView aboutAppText;

  @NonNull
  public final View faqButton;

  @NonNull
  public final View sendDiagnosticButton;

  @NonNull
  public final View facebookButton;

  @NonNull
  public final View recommendButton;

  @NonNull
  public final View aboutButton;

  @NonNull
  public final View otherApps;

  /**
   * Private, so root is always a freshly inflated help_menu layout, and each lookup searches only
   * that tree.
   */
  private HelpMenuBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.topToolbar = root.findViewById(R.id.top_toolbar);
    this.aboutAppText = root.findViewById(R.id.about_app_text);
    this.faqButton = root.findViewById(R.id.faq_button);
    this.sendDiagnosticButton = root.findViewById(R.id.send_diagnostic_button);
    this.facebookButton = root.findViewById(R.id.facebook_button);
    this.recommendButton = root.findViewById(R.id.recommend_button);
    this.aboutButton = root.findViewById(R.id.about_button);
    this.otherApps = root.findViewById(R.id.other_apps);
  }

  @NonNull
  public static HelpMenuBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached and adds by hand afterwards, so root is the layout's own
    // FrameLayout whatever attachToParent says. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.help_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new HelpMenuBinding((FrameLayout) root);
  }
}
