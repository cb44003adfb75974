/*
 * Supplies rows to a classic AdapterView from an array of brand strings, with one inflated
 * TextView row per entry. getItem returns null and getItemId returns 0, so only the position
 * identifies an entry.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.fentalin.samsung.R

class TvBrandAdapter(applicationContext: Context, tvBrands: Array<String?>) : BaseAdapter() {

    private var brands: Array<String?>
    var inflater: LayoutInflater

    init {
        brands = tvBrands
        inflater = LayoutInflater.from(applicationContext)
    }

    override fun getCount(): Int {
        return brands.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh view is inflated on every call, ignoring convertView. With a null parent, the
        // layout root's own layout parameters are not applied.
        val view = inflater.inflate(R.layout.tv_brand_items, null)!!
        val brandTextView: TextView = view.findViewById<View>(R.id.tv_brand_items_textView) as TextView
        // A null entry is shown as empty text.
        brandTextView.text = brands[position]
        return view
    }
}
