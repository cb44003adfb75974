/*
 * Shows HomeItem entries as rows with an image resource and a title, taken from the list given at
 * construction. Clicks go through an ElementClickListener that receives this adapter and the row's
 * holder. A caller sets listener, whose callback takes a position rather than the item.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeItem
import com.fentalin.samsung.R

/**
 * The adapter keeps the list reference it was given and reads it at bind time, so changes to that
 * list show only after a notify call.
 */
class ElementsAdapter(private val mList: ArrayList<HomeItem>) :
        RecyclerView.Adapter<ElementsAdapter.ElementViewHolder>() {

    interface OnElementClickListener {
        fun onElementClick(position: Int)
    }

    var listener: OnElementClickListener? = null
    private val TAG = "ElementsAdapter"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElementViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_elementslist, parent, false)
        return ElementViewHolder(view)
    }

    override fun onBindViewHolder(holder: ElementViewHolder, position: Int) {
        val element = mList[position]
        // Bind data to the views in the ViewHolder here

        holder.image.setImageResource(element.image)
        holder.title.text = element.title
        // The listener gets the holder, not the element, and replaces the one attached for the
        // row's previous binding.
        holder.itemView.setOnClickListener(ElementClickListener(this, holder))
    }

    override fun getItemCount(): Int = mList.size

    class ElementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.elements_image)
        val title: TextView = itemView.findViewById(R.id.elements_title)
    }

}
