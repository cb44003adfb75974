/*
 * Passes the tile captured at bind time to the adapter's listener, which is read at tap time; a
 * null listener makes the tap do nothing.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.Tile

/**
 * Reports a tap on an app row with the tile bound to it.
 */
class AppItemClickListener(
    private val adapter: AppListAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val tile: Tile
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onAppClick(tile)
    }
}
