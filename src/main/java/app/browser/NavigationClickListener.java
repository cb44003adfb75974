/*
 * Serves two click roles chosen by an integer mode. With mode 0 the held fragment is a
 * BrowserFragment: its WebView goes forward one history entry, and both navigation buttons are
 * then resynced from the WebView's history. With any other mode the fragment is an AboutFragment,
 * which opens the subscriptions page through a VIEW intent. The mode and the fragment type must
 * match, since each branch casts the fragment and a mismatch throws ClassCastException at click
 * time.
 */
package app.browser;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ui.about.AboutFragment;
import app.ui.binding.BrowserFragmentBinding;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * 0 selects forward navigation; every other value, negative ones included, falls to the about
     * branch.
     */
    public final int mode;
    public final Fragment fragment;

    public NavigationClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                BrowserFragment browserFragment = (BrowserFragment) fragment;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                WebView webView = browserFragment.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                    throw null;
                } else {
                    // goForward runs only when forward history exists, but the button refresh
                    // after it runs either way.
                    if (webView.canGoForward()) {
                        webView = browserFragment.webView;
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                            throw null;
                        }

                        webView.goForward();
                    }

                    BrowserFragmentBinding binding = browserFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        ImageView forwardButton = binding.forwardButton;
                        webView = browserFragment.webView;
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                            throw null;
                        } else {
                            // forwardButton reflects forward history and backButton reflects back
                            // history.
                            forwardButton.setSelected(webView.canGoForward());
                            binding = browserFragment.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                ImageView backButton = binding.backButton;
                                webView = browserFragment.webView;
                                if (webView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                                    throw null;
                                } else {
                                    // Example: after going forward to the last of three pages,
                                    // forwardButton is cleared and backButton is selected.
                                    backButton.setSelected(webView.canGoBack());
                                }
                            }
                        }
                    }
                }
                break;
            default:
                AboutFragment aboutFragment = (AboutFragment) fragment;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                // startActivity throws ActivityNotFoundException if no installed app handles this
                // VIEW intent; nothing here catches it.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                aboutFragment.startActivity(viewIntent);
                break;
        }
    }
}
