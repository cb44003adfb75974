/*
 * When the editor action fires, for any action id, strips blank characters from both ends of the
 * address bar's text and loads the result into the fragment's WebView. Returns false, so the
 * action is not reported as consumed.
 */
package app.browser;

import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.binding.BrowserFragmentBinding;
import webview.NinjaWebView;

public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
    public final BrowserFragment fragment;

    public UrlEditorActionListener(BrowserFragment browserFragment) {
        fragment = browserFragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        BrowserFragment browserFragment = fragment;
        Intrinsics.checkNotNullParameter(browserFragment, "this$0");
        BrowserFragmentBinding binding = browserFragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            String input = binding.addressBar.getText().toString();
            // An empty input gives end = -1, so the loop is skipped and an empty string is loaded.
            int end = input.length() - 1;
            int start = 0;
            boolean startFound = false;

            // strips characters up to and including ' ' from both ends
            while (start <= end) {
                char current;
                if (!startFound) {
                    current = input.charAt(start);
                } else {
                    current = input.charAt(end);
                }

                int comparison;
                if (current < ' ') {
                    comparison = -1;
                } else if (current == ' ') {
                    comparison = 0;
                } else {
                    comparison = 1;
                }

                // Blank means any char code up to 32, so tabs and newlines are stripped too. The
                // first pass moves only start; once a non-blank is found, the second pass moves
                // only end.
                boolean isBlank = comparison <= 0;

                if (!startFound) {
                    if (!isBlank) {
                        startFound = true;
                    } else {
                        ++start;
                    }
                } else {
                    if (!isBlank) {
                        break;
                    }

                    --end;
                }
            }

            // Example: for "  ab " start stops at 2 and end at 3, giving "ab". An all-blank input
            // ends with start past end and yields an empty string.
            String url = input.subSequence(start, end + 1).toString();
            NinjaWebView webView = browserFragment.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ninjaWebView");
                throw null;
            }
            webView.loadUrl(url);
            return false;
        }
    }
}
