/*
 * Lists RemoteRenderer entries as RecyclerView rows that show each friendlyName. The constructor
 * argument is copied into the mList property in init, and getItemCount and bind then read from
 * that property. Each bind attaches a RendererClickListener built from this adapter, the holder
 * and the row's renderer.
 */
package app.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.renderer.RemoteRenderer
import com.fentalin.samsung.R

class RendererListAdapter(mList: ArrayList<RemoteRenderer>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag = "RendererListAdapter"
    lateinit var mList: List<RemoteRenderer>
    var listener: OnRendererSelectedListener? = null

    interface OnRendererSelectedListener {
        fun onRendererSelected(renderer: RemoteRenderer)
    }

    inner class RendererViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView : TextView = itemView.findViewById<TextView>(R.id.renderer_item_name)
        fun bind(position: Int) {
            val renderer : RemoteRenderer = mList[position]
            // Logs the name and alias each time a row is bound, including when a recycled view is
            // rebound.
            Log.d(tag, " renderer = ${renderer.friendlyName} alias ${renderer.alias}")
            nameView.text = renderer.friendlyName
            // A new click listener replaces the holder's previous one on every bind, so a recycled
            // view always acts on its current renderer.
            itemView.setOnClickListener(RendererClickListener(this@RendererListAdapter, this, renderer))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_renderer_list_item, parent, false)
        return RendererViewHolder(view)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       holder as RendererViewHolder
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * The constructor parameter has the same name as the property, so this.mList points to the
     * property and the bare mList to the argument.
     */
    init {
        this.mList = mList
    }
}
