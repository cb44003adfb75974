/*
 * Shows ContentItem thumbnails in one row type, loading each image with Glide from the item's id,
 * center-cropped with a cross-fade. A row shows a cast marker only when its item's subtitle equals
 * filterText. Clicks go through MediaClickListener, which looks up the item at the position
 * captured at bind time and hands it to listener. Changing filterText alone does not redraw rows;
 * only rebinds apply it.
 */
package app.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.cast.CastController
import app.home.ContentItem
import com.fentalin.samsung.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Has a single row type.
 */
class MediaAdapter(private val context: Context, private val mediaList: ArrayList<ContentItem>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnMediaClickListener {
        fun onMediaClick(item: ContentItem)
    }

    /**
     * Null hides the cast marker on every row; otherwise the match is exact equality, so
     * filterText "A" marks only items whose subtitle is "A".
     */
    var filterText: String? = null
    var listener: OnMediaClickListener? = null
    private val TAG = "MediaAdapter"

    inner class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var galleryImage: ImageView = itemView.findViewById(R.id.gallery_image)
        var castImage: ImageView = itemView.findViewById(R.id.cast_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_imagelist, parent, false)
        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MediaViewHolder.
        val mediaHolder = holder as MediaViewHolder

        val mediaItem = mediaList[position]
        Glide.with(context)
                .load(mediaItem.id)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mediaHolder.galleryImage)

        mediaHolder.itemView.setOnClickListener(MediaClickListener(this, position))
        // Copied to a local so the null check can smart-cast a mutable property.
        val filter = filterText
        if (filter != null && filter == mediaItem.subtitle) {
            mediaHolder.castImage.visibility = View.VISIBLE
            Log.d(TAG, "onBindViewHolder: ${mediaList[position].title}")
        }else{
            mediaHolder.castImage.visibility = View.GONE

        }
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /** Hands the item at position to the adapter's listener. */
    class MediaClickListener(private val adapter: MediaAdapter, private val position: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            // With no listener set, a click does nothing.
            adapter.listener?.onMediaClick(adapter.mediaList[position])
        }
    }
}
