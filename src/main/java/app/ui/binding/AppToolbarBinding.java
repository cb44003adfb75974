/*
 * Inflates the toolbar layout into a given parent and gathers its title, back button, back icon,
 * cast and forum views into one immutable holder. The static inflate method builds it: it adds the
 * inflated root to the parent, then checks each required child in a fixed order, and either
 * returns the holder or throws, naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.fentalin.app.ui.utils.FentaLinTextView;
import com.fentalin.samsung.R;

public final class AppToolbarBinding {
  @NonNull
  public final FentaLinTextView titleText;

  @NonNull
  public final FrameLayout backButton;

  @NonNull
  public final ImageView backButtonIcon;

  @NonNull
  public final ImageView castButton;

  @NonNull
  public final ImageView forumButton;

  public AppToolbarBinding(@NonNull FentaLinTextView titleText, @NonNull FrameLayout backButton,
      @NonNull ImageView backButtonIcon, @NonNull ImageView castButton,
      @NonNull ImageView forumButton) {
    this.titleText = titleText;
    this.backButton = backButton;
    this.backButtonIcon = backButtonIcon;
    this.castButton = castButton;
    this.forumButton = forumButton;
  }

  public static @NonNull AppToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Passing false keeps inflate from attaching the view itself; the next line adds it, so the
    // root joins the parent before any lookup and stays there even if a later lookup fails.
    View root = inflater.inflate(R.layout.toolbar_fentalin, parent, false);
    parent.addView(root);
    // Holds the ID being checked at each step, so a failed check names the first missing view; for
    // example, if the title exists but the back button does not, the message names back_button.
    int id;
    missingId: {
      id = R.id.appBarTitle;
      FentaLinTextView titleText = ViewBindings.findChildViewById(root, R.id.appBarTitle);
      if (titleText != null) {
        id = R.id.back_button;
        FrameLayout backButton = ViewBindings.findChildViewById(root, R.id.back_button);
        if (backButton != null) {
          id = R.id.back_button_image;
          ImageView backButtonIcon = ViewBindings.findChildViewById(root, R.id.back_button_image);
          if (backButtonIcon != null) {
            id = R.id.btnCast;
            ImageView castButton = ViewBindings.findChildViewById(root, R.id.btnCast);
            if (castButton != null) {
              id = R.id.forum;
              ImageView forumButton = ViewBindings.findChildViewById(root, R.id.forum);
              if (forumButton != null) {
                // The cast throws ClassCastException if the layout's root is not a Toolbar.
                Toolbar toolbar = (Toolbar) root;
                id = R.id.topContainer;
                LinearLayout topContainer = ViewBindings.findChildViewById(root, R.id.topContainer);
                if (topContainer != null) {
                  return new AppToolbarBinding(titleText, backButton, backButtonIcon, castButton, forumButton);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    String missingName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
