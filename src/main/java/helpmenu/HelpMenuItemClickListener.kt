/*
 * Holds the fragment and calls its dismiss on any click, whichever view was clicked.
 */
package helpmenu

import android.view.View
import app.renderer2.RendererListFragment

/**
 * Cancel button of the device list: closes the list.
 */
internal class HelpMenuItemClickListener(private val fragment: RendererListFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
    }
}
