/*
 * Lists popular content items and, when enabled, puts a purchase row at every even position after
 * the first. The purchase row is enabled once, at construction, if the device is not a tablet and
 * the INAPPPURCHASE preference is false. getItemViewType, getItemCount and onBindViewHolder share
 * the same mapping from adapter position to list index. Content rows click through
 * PopularClickListener, and purchase rows click through PurchaseClickListener.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.home.PopularContentItem
import com.fentalin.samsung.R
import com.bumptech.glide.Glide
import prefs.SharedPrefs

class PopularContentsAdapter(context: Context, private val mList: ArrayList<PopularContentItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnContentClickListener {
        fun onContentClick(item: PopularContentItem)
    }

    var listener: OnContentClickListener? = null

    private val purchaseViewType = 1
    /**
     * Read once, so later changes to the preference take effect only in a new adapter.
     * SharedPrefs.preferences must already be set, or the !! throws.
     */
    private var purchaseRowEnabled: Boolean =
            !(context.resources.getBoolean(R.bool.isTablet) || SharedPrefs.preferences!!
                    .getBoolean("INAPPPURCHASE", false))

    /**
     * Public because PurchaseClickListener reads it to build and host the purchase fragment.
     */
    var context: Context = context

    // With the purchase row enabled, every even position after the first shows it
    override fun getItemViewType(position: Int): Int {
        return if (purchaseRowEnabled) {
            if (position > 0 && position % 2 == 0) {
                purchaseViewType
            } else {
                0
            }
        } else {
            // The default type is 0, the content row type.
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any type other than 0 gets the purchase layout.
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.adapter_popular_content, parent, false)
            PopularContentViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.adapter_purchase_content, parent, false)
            PurchaseViewHolder(view)
        }
    }

    fun bindPopularContent(holder: RecyclerView.ViewHolder, item: PopularContentItem) {
        // The image falls back to resImage when id is null.
        val resId = item.id ?: item.resImage
        holder as PopularContentViewHolder

        Glide.with(context).load(resId).centerCrop().into(holder.image)
        holder.title.text = item.title

        holder.itemView.setOnClickListener(PopularClickListener(holder, this, item))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (purchaseRowEnabled) {
            // Subtracting the purchase rows before a position maps content positions 0, 1, 3 and 5
            // to items 0, 1, 2 and 3. Purchase positions 2 and 4 still index items 1 and 2, which
            // getItemCount keeps in range.
            val item = mList[position - position / 2]
            if (holder.itemViewType == 0) {
                bindPopularContent(holder, item)
            } else {
                holder as PurchaseViewHolder

                // An alpha of 0 makes the gradient run from fully transparent at the top to the
                // opaque primary color at the bottom.
                val topAlpha = 0
                val bottomColor = context.resources.getColor(R.color.airbeam_primary)

                val gradientDrawable = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                        ColorUtils.setAlphaComponent(bottomColor, topAlpha),
                        context.resources.getColor(R.color.airbeam_primary)
                )
                )

                holder.unlockText.background = gradientDrawable

                holder.itemView.setOnClickListener(PurchaseClickListener(this))
            }
        } else {
            val item = mList[position]
            bindPopularContent(holder, item)
        }
    }

    override fun getItemCount(): Int {
        return if (purchaseRowEnabled) {
            // Enough rows for every content item, which sit at 0, 1, 3, 5 and so on. Example: 5
            // items give 5 + 3 = 8 rows, 2 items give 2 + 1 = 3, and 1 item gives 1 row with no
            // purchase row.
            mList.size + maxOf(mList.size - 2, mList.size / 2)
        } else {
            mList.size
        }
    }

    inner class PurchaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var unlockText = itemView.findViewById<TextView>(R.id.unlock_for_pro_text)
    }

    inner class PopularContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.popular_content_image)
        val title: TextView = itemView.findViewById(R.id.popular_content_title)
    }
}
