/*
 * Passes the renderer captured at bind time to the adapter's listener, which is looked up on each
 * tap, so a listener set later still receives it.
 */
package app.ui.adapter

import android.view.View
import app.renderer.RemoteRenderer

/**
 * Reports a tap on a device row with the renderer bound to it.
 */
class RendererClickListener(
    private val adapter: RendererListAdapter,
    private val holder: RendererListAdapter.RendererViewHolder,
    private val renderer: RemoteRenderer
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onRendererSelected(renderer)
    }
}
