/*
 * Inflates fragment_browser_tabs, looks up its four children by ID and hands them to a constructor
 * that only assigns them. Unlike most bindings here, root is private and read through getRoot,
 * while the children are public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalin.app.ui.utils.FentaLinToolBar;
import com.fentalin.samsung.R;

/**
 * The tab list screen: toolbar, the tabs, new tab and more buttons.
 */
public final class FragmentBrowserTabsBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FentaLinToolBar toolbar;

  @NonNull
  public final RecyclerView browswerTabsRecyclerview;

  @NonNull
  public final ImageView browserNewTab;

  @NonNull
  public final ImageView browserMore;

  public FragmentBrowserTabsBinding(@NonNull LinearLayout root, @NonNull FentaLinToolBar toolbar,
      @NonNull RecyclerView browswerTabsRecyclerview, @NonNull ImageView browserNewTab,
      @NonNull ImageView browserMore) {
    this.root = root;
    this.toolbar = toolbar;
    this.browswerTabsRecyclerview = browswerTabsRecyclerview;
    this.browserNewTab = browserNewTab;
    this.browserMore = browserMore;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  public static @NonNull FragmentBrowserTabsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_browser_tabs, parent, attachToParent);
    // The IDs differ from the field names: tabs_toolbar fills toolbar, browser_new_tab_button
    // fills browserNewTab and browser_tabs_more fills browserMore. The LinearLayout cast needs the
    // value inflate returns, which is the layout root only when attachToParent is false.
    return new FragmentBrowserTabsBinding((LinearLayout) root, root.findViewById(R.id.tabs_toolbar),
        root.findViewById(R.id.browswer_tabs_recyclerview), root.findViewById(R.id.browser_new_tab_button),
        root.findViewById(R.id.browser_tabs_more));
  }
}
