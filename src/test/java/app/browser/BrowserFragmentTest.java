/*
 * Drives the in-app browser through the home screen under Robolectric. setUp marks a TV as
 * selected, opens the browser from the home list, and finds the fragment by its tag. tearDown
 * releases every tab, because BrowserTabs keeps them beyond one fragment and counts would
 * otherwise carry into the next test. The helpers fire an overflow menu item, or open settings and
 * confirm a dialog, calling idle after each step so the fragment's work has run before anything is
 * checked.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.fentalin.app.UiJobs.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.HistoryDatabaseHelper;
import app.home2.HomeFragment;
import com.fentalin.app.UiJobs;
import com.fentalin.app.ui.home.HomeActivity;
import com.fentalin.samsung.R;
import controller.AlbumController;
import controller.BrowserTabs;
import favicon.FaviconHelper;
import webview.NinjaWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The in-app browser as the home screen opens it with a TV selected. */
@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {
    private HomeActivity activity;
    private BrowserFragment fragment;

    @Before
    public void setUp() {
        activity = UiJobs.startHome();
        HomeFragment home = UiJobs.homeFragment(activity);
        // A TV is selected: the toolbar's cast button shows it, as the renderer observer sets it.
        home.binding.topToolbar.setSelectCastButton(true);
        // Element 1 of the home list opens the browser; idle lets the fragment transaction run
        // before the lookup by tag.
        home.onElementClick(1);
        idle();
        fragment = (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag("BrowserFragment");
    }

    @After
    public void tearDown() {
        // Tabs are held by BrowserTabs, not the fragment, so they are released here to start each
        // test from none.
        BrowserTabs.releaseAll();
    }

    private void overflow(int itemId) {
        fragment.binding.moreButton.performClick();
        // The item is fired through the popup's click listener, as a user's pick would be.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    private void confirm(int settingsViewId) {
        overflow(R.id.settings);
        // The settings screen the menu opened shows a dialog for this view; its positive button
        // confirms.
        activity.findViewById(settingsViewId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void typedAddressLoadsInTheWebView() {
        // The surrounding spaces must be trimmed and the missing scheme added to give the URL
        // asserted below.
        fragment.binding.addressBar.setText("  example.com/page ");
        fragment.binding.addressBar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://example.com/page", shadowOf(fragment.webView).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheUrlThroughAChooser() {
        fragment.webView.loadUrl("https://example.com/shared");
        overflow(R.id.share);
        // Sharing starts a chooser that wraps a send intent whose text is the page's URL.
        android.content.Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("https://example.com/shared", send.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    @Test
    public void tabsOpenListSwitchAndClose() {
        NinjaWebView first = fragment.webView;
        // Opening a tab replaces fragment.webView, while the first tab stays in BrowserTabs.
        fragment.binding.newTabButton.performClick();
        NinjaWebView second = fragment.webView;
        assertNotSame(first, second);
        assertEquals(2, BrowserTabs.getTabs().size());
        assertEquals("2", fragment.binding.tabText.getText().toString());

        fragment.binding.tabText.performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.browswer_tabs_recyclerview);
        // Measured and laid out by hand so the adapter's rows exist as views before they are
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        // A long click on the first tab's row switches back to that tab.
        first.getTabItem().root.performLongClick();
        idle();
        assertSame(first, fragment.webView);

        fragment.binding.tabText.performClick();
        idle();
        list = activity.findViewById(R.id.browswer_tabs_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Closing the second tab's row leaves only the first, both in BrowserTabs and in the
        // list's adapter.
        second.getTabItem().cancelButton.performClick();
        idle();
        assertEquals(1, BrowserTabs.getTabs().size());
        assertSame(first, BrowserTabs.getTabs().get(0));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewTabTakesOverFromThePreviousOne() {
        NinjaWebView first = fragment.webView;
        fragment.binding.newTabButton.performClick();
        // Selection moves with the tab, as deactivate and activate set it: the old row is
        // unselected and the new one selected.
        assertFalse(first.getTabItem().root.isSelected());
        assertTrue(fragment.webView.getTabItem().root.isSelected());
    }

    @Test
    public void historyListsVisitedPagesAndClearHistoryEmptiesIt() {
        NinjaWebView webView = fragment.webView;
        webView.loadUrl("https://example.com/visited");
        // onPageFinished is called directly so NinjaWebView's client writes the history row.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/visited");

        overflow(R.id.history);
        ListView list = activity.findViewById(R.id.history_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("https://example.com/visited", list.getAdapter().getItem(0));
        // The history screen is popped so the browser's menu can open settings.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Clearing is checked in the database itself, through a fresh helper.
        confirm(R.id.clear_history);
        HistoryDatabaseHelper history = new HistoryDatabaseHelper(activity);
        assertTrue(history.getHistory().isEmpty());
        history.close();
    }

    @Test
    public void clearStorageDeletesBothDatabases() {
        HistoryDatabaseHelper history = new HistoryDatabaseHelper(activity);
        history.addHistory("page", "https://example.com/");
        history.close();
        FaviconHelper favicons = new FaviconHelper(activity);
        // A 4x4 bitmap is enough to add a favicon row and so create its database file.
        favicons.addFavicon("https://example.com/", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888));
        favicons.close();
        // Both files must exist first, so the final checks show that clearing storage deleted them
        // rather than that they were never made.
        assertTrue(activity.getDatabasePath("Ninja4.db").exists());
        assertTrue(activity.getDatabasePath("faviconView.db").exists());

        confirm(R.id.clear_storage);
        assertFalse(activity.getDatabasePath("Ninja4.db").exists());
        assertFalse(activity.getDatabasePath("faviconView.db").exists());
    }
}
