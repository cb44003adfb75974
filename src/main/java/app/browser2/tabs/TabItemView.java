/*
 * Builds one row of the tab list from the item_icon_right layout and binds it to a tab. A long
 * press on the row reports the tab to the TabListener. The row's cancel button is made visible and
 * given an ActionClickListener with selector 2 and this holder. Views are created once, in the
 * constructor.
 */
package app.browser2.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import browsertab.Tab;
import browsertab.TabListener;

import app.ui.listeners.ActionClickListener;

import com.fentalin.samsung.R;

/**
 * A class holds views and functional callbacks for each item on a list.
 */
public final class TabItemView {
    public final Tab tab;

    public View root;
    public TabListener listener;
    /**
     * Label starts empty and both bitmaps start null.
     */
    public String label = "";
    public Bitmap icon = null;
    public Bitmap defaultIcon = null;
    // views
    public ImageView cancelButton;

    public TabItemView(Context context, Tab tab, TabListener listener) {
        this.tab = tab;
        this.listener = listener;
        initViews(context);
    }


    private void initViews(Context context) {
        // A null parent with false returns the row unattached; whoever shows it must add it to a
        // container.
        root = LayoutInflater.from(context)
                .inflate(R.layout.item_icon_right, null, false);

        root.setOnLongClickListener(new TabLongClickListener(this));

        cancelButton = root.findViewById(R.id.whitelist_item_cancel);
        // The layout's cancel view is shown explicitly, whatever visibility the layout itself
        // sets.
        cancelButton.setVisibility(View.VISIBLE);

        cancelButton.setOnClickListener(new ActionClickListener(2, this));
    }
}
