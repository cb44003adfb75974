/*
 * Two callbacks, close and long click, each given the tab of the row.
 */
package browsertab;

/**
 * Receives the actions taken on a tab's row in the tab list.
 */
public interface TabListener {
    /** The row's close button was pressed. */
    void onTabClose(Tab tab);

    void onTabLongClick(Tab tab);
}
