/*
 * Handles items of the browser's overflow popup menu. Share sends the WebView's current URL, plus
 * its title when known, to an app picked through a system chooser. History and Settings each put a
 * new fragment into the browser_subcontent container and add that change to the back stack under
 * the fragment's tag, so Back removes it again. Every path returns true, so the popup treats any
 * item, matched or not, as consumed.
 */
package app.browser;

import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentManager;

import app.ui.listeners.StorageSettingsFragment;

import com.fentalin.samsung.R;

import history.HistoryFragment;

public final class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final BrowserFragment fragment;

    public OverflowMenuListener(BrowserFragment browserFragment) {
        fragment = browserFragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        BrowserFragment browserFragment = fragment;
        Intrinsics.checkNotNullParameter(browserFragment, "this$0");
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            WebView webView = browserFragment.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                throw null;
            }

            // getUrl and getTitle can return null, for example before any page has loaded; a null
            // URL makes share do nothing.
            String url = webView.getUrl();
            webView = browserFragment.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                throw null;
            }

            String title = webView.getTitle();
            if (url != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                // A missing title only drops EXTRA_TITLE; the URL is still shared.
                if (title != null) {
                    shareIntent.putExtra(Intent.EXTRA_TITLE, title);
                }

                shareIntent.setType("text/plain");
                // The chooser's title comes from the share string resource, and the user picks a
                // target app each time.
                String chooserTitle = browserFragment.getString(R.string.share);
                Intent chooser = Intent.createChooser(shareIntent, chooserTitle);
                browserFragment.startActivity(chooser);
            }
        } else {
            if (itemId == R.id.history) {
                // History is shown by HistoryFragment.
                HistoryFragment historyFragment = new HistoryFragment();
                FragmentManager fragmentManager = browserFragment.requireActivity().getSupportFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace removes whatever fragment currently fills browser_subcontent before
                // adding this one.
                transaction.replace(R.id.browser_subcontent, historyFragment, "HistoryFragment");
                // A Back press pops this entry, removing the history screen and restoring the
                // previous content.
                transaction.addToBackStack("HistoryFragment");
                transaction.commit();
                return true;
            }

            if (itemId == R.id.settings) {
                StorageSettingsFragment settingsFragment = new StorageSettingsFragment();
                FragmentManager fragmentManager = browserFragment.requireActivity().getSupportFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.browser_subcontent, settingsFragment, "BrowserSettingsFragment");
                transaction.addToBackStack("BrowserSettingsFragment");
                transaction.commit();
            }
        }

        return true;
    }
}
