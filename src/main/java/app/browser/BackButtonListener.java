package app.browser;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.webkit.WebView;

import app.ui.binding.SearchScreenBinding;

public final class BackButtonListener implements View.OnClickListener {
    public final BrowserFragment fragment;

    public BackButtonListener(BrowserFragment browserFragment) {
        fragment = browserFragment;
    }

    @Override
    public final void onClick(View view) {
        BrowserFragment browserFragment = fragment;
        Intrinsics.checkNotNullParameter(browserFragment, "this$0");
        WebView webView = browserFragment.webView;
        // A null webView or binding throws instead of ignoring the click.
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
            throw null;
        } else {
            // Goes back only when there is history; the icons below are refreshed whether or not
            // it navigated.
            if (webView.canGoBack()) {
                WebView webView1 = browserFragment.webView;
                if (webView1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                    throw null;
                }
                webView1.goBack();
            }

            SearchScreenBinding binding = browserFragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                WebView webView2 = browserFragment.webView;
                if (webView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                    throw null;
                } else {
                    // clearIcon tracks forward history and searchIcon tracks back history, so both
                    // are read again after the navigation call.
                    binding.clearIcon.setSelected(webView2.canGoForward());
                    binding = browserFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        WebView webView3 = browserFragment.webView;
                        if (webView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                            throw null;
                        }
                        binding.searchIcon.setSelected(webView3.canGoBack());
                    }
                }
            }
        }
    }
}
