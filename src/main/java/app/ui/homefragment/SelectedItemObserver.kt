/*
 * Reacts to a new selection by setting the grid adapter's filterText to the item's subtitle and
 * rebinding all rows. It finds the grid through the fragment's current view each time, so it
 * returns quietly when there is no view or no adapter.
 */
package app.ui.homefragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.home.ContentItem
import app.ui.adapter.MediaAdapter
import com.fentalin.samsung.R

/**
 * Marks the selected item as the one being cast: the grid's adapter shows the now-casting icon on
 * the item whose subtitle (MediaStore id) matches.
 */
class SelectedItemObserver(private val fragment: MediaFragment) : Observer<ContentItem> {
    override fun onChanged(item: ContentItem?) {
        val grid = fragment.view?.findViewById<RecyclerView>(R.id.photos_recyclerView) ?: return
        val adapter = grid.adapter as MediaAdapter? ?: return
        adapter.filterText = item?.subtitle
        // Rebinds every row, because neither the previously marked position nor the new one is
        // tracked.
        adapter.notifyDataSetChanged()
    }
}
