/*
 * The browser's tabs implement this; Tab extends it without adding anything, and BrowserTabs keeps
 * them.
 */
package controller;

import app.browser2.tabs.TabItemView;

/**
 * A page the browser can show, one at a time: activate() when shown, deactivate() when another
 * takes its place. Its row in the tab list is getTabItem().
 */
public interface AlbumController {
    void activate();

    void deactivate();

    TabItemView getTabItem();
}
