/*
 * Binds a list of tab items to a RecyclerView. Each holder is an empty FrameLayout, and binding
 * moves the item's own prebuilt row into it, so the row views belong to the item and not to the
 * holder. The selection lives in selectedTab and shows as the row's selected state. Taps and long
 * presses go to the registered OnTabClickListener, and closes go to the tab's browser controller.
 * Every item bound gets this adapter as its listener, which is how close and long-press events
 * reach it.
 */
package r3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.browser2.tabs.TabItemView;
import browsertab.Tab;
import browsertab.TabListener;
import controller.BrowserController;
import webview.NinjaWebView;

import com.fentalin.samsung.R;

import java.util.List;

/**
 * Shows each tab's own row (TabItemView.root). A click or long press picks the tab, its close
 * button closes it.
 */
public final class BrowserTabsAdapter extends RecyclerView.Adapter<BrowserTabsAdapter.Holder> implements TabListener {

    public interface OnTabClickListener {
        void onTabClicked(TabItemView item);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The list is held as given, not copied, so changes to it show only after a notify call.
     */
    private final List<TabItemView> items;
    private OnTabClickListener onTabClickListener;
    /**
     * Null while nothing is selected; rows compare against it by identity, not equality.
     */
    private TabItemView selectedTab;

    public BrowserTabsAdapter(List<TabItemView> items) {
        this.items = items;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public TabItemView getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(TabItemView tab) {
        selectedTab = tab;
        // Every row is redrawn, because both the previous and the new selection change state.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TabItemView item = items.get(position);
        // Set on each bind, so an item's close and long-press events come back to this adapter.
        item.listener = this;
        View row = item.root;
        // A view can have only one parent, and addView throws otherwise. The row is therefore
        // detached from whatever holder showed it before, and the frame is cleared of any earlier
        // row.
        if (row.getParent() != null) {
            ((ViewGroup) row.getParent()).removeView(row);
        }
        ((FrameLayout) holder.itemView).removeAllViews();
        ((FrameLayout) holder.itemView).addView(row);
        // When the page has no title, its URL is shown instead.
        String title = ((NinjaWebView) item.tab).getTitle();
        ((TextView) row.findViewById(R.id.whitelist_item_domain)).setText(title != null ? title : ((NinjaWebView) item.tab).getUrl());
        row.setSelected(item == selectedTab);
        // select does nothing until a listener is set.
        row.setOnClickListener(v -> select(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void select(TabItemView item) {
        if (onTabClickListener != null) {
            onTabClickListener.onTabClicked(item);
        }
    }

    @Override
    public void onTabClose(Tab tab) {
        // The close goes through the tab's own controller. A tab without one is not closed, but
        // the list is still refreshed.
        BrowserController controller = ((NinjaWebView) tab).getBrowserController();
        if (controller != null) {
            controller.closeTab(tab);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onTabLongClick(Tab tab) {
        // A long press takes the same path as a click, by looking up the tab's item.
        select(tab.getTabItem());
    }
}
