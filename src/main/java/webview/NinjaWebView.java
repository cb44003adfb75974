/*
 * Builds a tab's web view with JavaScript and DOM storage on, and inflates its card and creates
 * its tab row up front. Two clients are installed: page finishes go to the history database,
 * progress goes to the BrowserController if one is set, and icons go to the favicon store.
 * activate and deactivate switch the tab in and out by resuming or pausing the web view, moving
 * focus, and marking its row selected or not. The card views and row are made once and kept for
 * the tab's lifetime.
 */
package webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.browser2.tabs.TabItemView;
import app.database.HistoryDatabaseHelper;
import browsertab.Tab;
import controller.BrowserController;
import favicon.FaviconHelper;

import com.fentalin.samsung.R;

/**
 * A browser tab: the web view itself, its card (albumView) and its row in the tab list (tabItem).
 * Finished pages go into the history, received icons into the favicons.
 */
public class NinjaWebView extends WebView implements Tab {

    /** The tab's title as the browser set it. */
    public static final class State {
        private String title;

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** The views of the tab's card. */
    public static final class Views {
        public final TextView title;

        Views(View albumView) {
            // Looked up once in this tab's own card, so the title always refers to that card.
            title = albumView.findViewById(R.id.album_title);
        }
    }

    private final Context context;
    private final State state = new State();
    private final View albumView;
    private final Views views;
    private final TabItemView tabItem;
    private BrowserController browserController;

    public NinjaWebView(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent, so the card is detached until a caller adds it to a layout.
        albumView = LayoutInflater.from(context).inflate(R.layout.album_view, null, false);
        views = new Views(albumView);
        // Made once here, so each tab keeps the same row for its lifetime.
        tabItem = new TabItemView(context, this, null);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A helper is opened and closed for each finished page, so no database handle
                // outlives the callback.
                HistoryDatabaseHelper history = new HistoryDatabaseHelper(NinjaWebView.this.context);
                history.addHistory(view.getTitle(), url);
                history.close();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress reported before setBrowserController is called is dropped.
                if (browserController != null) {
                    browserController.updateProgress(progress);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                // Keyed by the view's URL at the moment the icon arrives, with a helper opened and
                // closed per icon.
                FaviconHelper favicons = new FaviconHelper(NinjaWebView.this.context);
                favicons.addFavicon(view.getUrl(), icon);
                favicons.close();
            }
        });
    }

    /** An address typed without a scheme is loaded over https. */
    @Override
    public void loadUrl(String url) {
        if (!url.isEmpty() && Uri.parse(url).getScheme() == null) {
            url = "https://" + url;
        }
        super.loadUrl(url);
    }

    public void setBrowserController(BrowserController browserController) {
        this.browserController = browserController;
    }

    public BrowserController getBrowserController() {
        return browserController;
    }

    public State getState() {
        return state;
    }

    public Views getViews() {
        return views;
    }

    public View getAlbumView() {
        return albumView;
    }

    /**
     * Returns the context given to the constructor.
     */
    public Context getBaseContext() {
        return context;
    }

    @Override
    public TabItemView getTabItem() {
        return tabItem;
    }

    @Override
    public void activate() {
        // Resumes the web view, takes focus and marks the row selected; deactivate undoes these
        // steps in reverse order.
        onResume();
        requestFocus();
        tabItem.root.setSelected(true);
    }

    @Override
    public void deactivate() {
        clearFocus();
        onPause();
        tabItem.root.setSelected(false);
    }
}
