/*
 * Shows a list of Tile entries as rows with a label and an icon, and shows or hides a share icon
 * on every row according to one flag fixed at construction. Each bind gives the row an
 * AppItemClickListener built from this adapter, the row's holder and its tile. A caller sets
 * listener to receive clicks.
 */
package app.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.Tile
import com.fentalin.samsung.R

class AppListAdapter(
        private val mList: ArrayList<Tile>,
        private val showShareIcon: Boolean,
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    interface OnAppClickListener {
        fun onAppClick(tile: Tile)
    }

    var listener: OnAppClickListener? = null

    private val TAG = "AppListAdapter"

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val appName: TextView = itemView.findViewById(R.id.app_name)
        val appIcon: ImageView = itemView.findViewById(R.id.app_icon_view)
        val shareIcon: ImageView = itemView.findViewById(R.id.shareIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_apps_list_item, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = mList[position]
        Log.d(TAG, " app = $app")
        holder.appName.text = app.label
        // A new listener replaces the one left from the row's previous tile, so a click always
        // refers to the tile now shown.
        holder.itemView.setOnClickListener(AppItemClickListener(this, holder, app))
        holder.appIcon.setImageResource(app.iconRes)
        // Both branches set visibility explicitly, so a recycled row never keeps a state from an
        // earlier bind.
        if (showShareIcon) {
            holder.shareIcon.visibility = View.VISIBLE
        } else {
            holder.shareIcon.visibility = View.GONE
        }
    }

    override fun getItemCount() = mList.size
}
