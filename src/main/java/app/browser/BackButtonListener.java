/*
 * Handles a tap on the browser's back button. If the fragment's WebView has back history, it goes
 * back one entry. The forward and back buttons' selected states are then set from the WebView's
 * remaining history. Each read of the fragment's webView or binding field is checked, and a null
 * field raises Kotlin's uninitialized-property exception, so the listener must only fire after the
 * fragment has set both.
 */
package app.browser;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.webkit.WebView;

import app.ui.binding.BrowserFragmentBinding;

public final class BackButtonListener implements View.OnClickListener {
    /**
     * The fragment's fields are read anew on each click, so a WebView or binding replaced later is
     * the one used.
     */
    public final BrowserFragment fragment;

    public BackButtonListener(BrowserFragment browserFragment) {
        fragment = browserFragment;
    }

    @Override
    public final void onClick(View view) {
        BrowserFragment browserFragment = fragment;
        Intrinsics.checkNotNullParameter(browserFragment, "this$0");
        WebView webView = browserFragment.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
            throw null;
        } else {
            // The button refresh below runs even with no back history, so a tap on the first page
            // still resyncs both buttons.
            if (webView.canGoBack()) {
                webView = browserFragment.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                    throw null;
                }
                webView.goBack();
            }

            BrowserFragmentBinding binding = browserFragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                webView = browserFragment.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                    throw null;
                } else {
                    // forwardButton tracks forward history and backButton tracks back history, so both
                    // are read again after the navigation call.
                    binding.forwardButton.setSelected(webView.canGoForward());
                    binding = browserFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        webView = browserFragment.webView;
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                            throw null;
                        }
                        // Example: going back from the third of three pages to the second leaves
                        // both buttons selected.
                        binding.backButton.setSelected(webView.canGoBack());
                    }
                }
            }
        }
    }
}
