/*
 * Forwards a long press on a tab row to the row's TabListener, together with that row's tab.
 */
package app.browser2.tabs;

import android.view.View;

public final class TabLongClickListener implements View.OnLongClickListener {
    public final TabItemView holder;

    public TabLongClickListener(TabItemView itemView) {
        holder = itemView;
    }


    @Override
    public final boolean onLongClick(View v) {
        holder.listener.onTabLongClick(holder.tab);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

}
