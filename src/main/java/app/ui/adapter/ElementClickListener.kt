/*
 * Reads the holder's position at tap time, so it follows moves made after binding; a null listener
 * ignores the tap.
 */
package app.ui.adapter

import android.view.View

/**
 * Reports a tap on a home tile with the holder's current position.
 */
class ElementClickListener(
    private val adapter: ElementsAdapter,
    private val holder: ElementsAdapter.ElementViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onElementClick(holder.adapterPosition)
    }
}
