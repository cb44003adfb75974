/*
 * A single static list shared by every caller; getTabs returns the live list rather than a copy,
 * so changes made through it reach every holder.
 */
package controller;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The open tabs, in the order the tab list shows them.
 */
public final class BrowserTabs {
    private static final List<AlbumController> tabs = new ArrayList<>();

    public static List<AlbumController> getTabs() {
        return tabs;
    }

    /**
     * Destroys every tab's web view and empties the list.
     */
    public static synchronized void releaseAll() {
        for (AlbumController tab : tabs) {
            // Only tabs that are themselves WebViews are destroyed; any other tab is just dropped
            // from the list.
            if (tab instanceof WebView) {
                ((WebView) tab).destroy();
            }
        }
        tabs.clear();
    }
}
