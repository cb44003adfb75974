/*
 * Passes the item captured at bind time to the adapter's listener, which is looked up on each tap;
 * a null listener ignores the tap.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.PopularContentItem

/**
 * Reports a tap on a popular-content row with the item bound to it.
 */
class PopularClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: PopularContentsAdapter,
    private val item: PopularContentItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onContentClick(item)
    }
}
