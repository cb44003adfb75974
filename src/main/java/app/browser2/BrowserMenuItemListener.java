/*
 * Handles the tab page's overflow popup menu. "Close all tabs" empties the view model's tab list
 * and raises its close-all flag. "Settings" swaps a storage settings fragment into the browser
 * sub-content container and adds a back stack entry. Every item, including unknown ids, is
 * reported as handled.
 */
package app.browser2;

import androidx.fragment.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;

import app.browser.BrowserViewModel;
import app.browser2.tabs.TabItemView;
import app.ui.listeners.StorageSettingsFragment;

import com.fentalin.samsung.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final BrowserTabsFragment owner;

    public BrowserMenuItemListener(BrowserTabsFragment fragment) {
        owner = fragment;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        BrowserTabsFragment fragment = owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");

        int itemId = menuItem.getItemId();
        if (itemId == R.id.close_all_tabs) {
            BrowserViewModel browserViewModel = fragment.getBrowserViewModel();
            ArrayList<TabItemView> itemViewList = browserViewModel.items.getValue();
            // When items holds null there is nothing to clear, but closeAllTabsRequested is still set
            // to true.
            if (itemViewList != null) itemViewList.clear();
            browserViewModel.closeAllTabsRequested.setValue(true);
        } else if (itemId == R.id.settings) {
            StorageSettingsFragment settingsFragment = new StorageSettingsFragment();
            FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
            // getClass throws NullPointerException when the manager is null, so a null manager
            // fails here before a transaction is started.
            fragmentManager.getClass();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            int container = R.id.browser_subcontent;
            // replace removes whatever fragment browser_subcontent currently shows and puts the
            // settings fragment there under the given tag.
            fragmentTransaction.replace(container, settingsFragment, "BrowserSettingsFragment");
            // With the back stack entry, Back undoes the replace and restores the previous content
            // of the container.
            fragmentTransaction.addToBackStack("BrowserSettingsFragment");
            fragmentTransaction.commit();
        }
        // True marks the event as consumed for every id, unrecognised ones included.
        return true;
    }

}
