/*
 * Opens the tab overview when the tabs button is tapped. If the browser view model's items
 * LiveData currently holds a list, a new BrowserTabsFragment replaces the browser_subcontent
 * content and is added to the back stack. The WebView is then paused and resumed straight away.
 */
package app.browser;

import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import app.browser2.BrowserTabsFragment;

import com.fentalin.samsung.R;

import java.util.ArrayList;

public final class TabsButtonListener implements View.OnClickListener {
    public final BrowserFragment fragment;

    public TabsButtonListener(BrowserFragment browserFragment) {
        fragment = browserFragment;
    }

    @Override
    public final void onClick(View view) {
        BrowserFragment browserFragment = fragment;
        Intrinsics.checkNotNullParameter(browserFragment, "this$0");
        BrowserTabsFragment browserTabsFragment = new BrowserTabsFragment();
        LiveData liveData = browserFragment.getBrowserViewModel().items;

        ArrayList currentTabs;
        // items may be null or may not hold a value yet; either case skips opening the tab screen,
        // while an empty list still opens it.
        if (liveData != null) {
            currentTabs = (ArrayList) liveData.getValue();
        } else {
            currentTabs = null;
        }

        if (currentTabs != null) {
            FragmentManager fragmentManager = browserFragment.requireActivity().getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.browser_subcontent, browserTabsFragment, "BrowserTabsFragment");
            transaction.addToBackStack("BrowserTabsFragment");
            transaction.commit();
        }

        // Any exception from the pause and resume is only printed, so the click never fails here.
        // This includes the uninitialized-property exception raised when webView is null.
        try {
            WebView webView = browserFragment.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                throw null;
            }

            webView.onPause();
            webView = browserFragment.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                throw null;
            }

            webView.onResume();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
