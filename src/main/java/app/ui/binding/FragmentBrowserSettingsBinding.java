/*
 * Inflates fragment_browser_settings, finds the toolbar and the two action rows by ID, and passes
 * them with the root to the constructor, which only stores them. StorageSettingsFragment calls
 * inflate in onCreateView and wires the three views in onViewCreated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fentalin.app.ui.utils.FentaLinToolBar;
import com.fentalin.samsung.R;

/**
 * The browser settings screen: toolbar, clear storage, clear history.
 */
public final class FragmentBrowserSettingsBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FentaLinToolBar toolbar;

  @NonNull
  public final TextView clearStorage;

  @NonNull
  public final TextView clearHistory;

  public FragmentBrowserSettingsBinding(@NonNull LinearLayout root, @NonNull FentaLinToolBar toolbar,
      @NonNull TextView clearStorage, @NonNull TextView clearHistory) {
    this.root = root;
    this.toolbar = toolbar;
    this.clearStorage = clearStorage;
    this.clearHistory = clearHistory;
  }

  public static @NonNull FragmentBrowserSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_browser_settings, parent, attachToParent);
    // The cast to LinearLayout relies on attachToParent being false, as StorageSettingsFragment
    // passes it. When it is true, LayoutInflater returns parent rather than the layout's own root.
    return new FragmentBrowserSettingsBinding((LinearLayout) root, root.findViewById(R.id.settings_toolbar),
        root.findViewById(R.id.clear_storage), root.findViewById(R.id.clear_history));
  }
}
