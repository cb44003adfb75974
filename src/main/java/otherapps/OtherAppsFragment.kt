/*
 * Shows the primary TV brand tiles in a vertical list and sends each tap to the store.
 * onCreateView inflates the layout. onViewCreated then fills the catalog if needed, builds the
 * adapter over the catalog's list and registers this fragment as its listener, so onAppClick
 * receives the tapped tile.
 */
package otherapps

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brands.TvBrandCatalog
import app.home.Tile
import app.ui.adapter.AppListAdapter
import com.fentalin.samsung.R

/**
 * Lists the other apps (the TV brand tiles); a tap opens the app's store page (its package is the
 * tile's subtitle).
 */
class OtherAppsFragment : Fragment(), AppListAdapter.OnAppClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.other_apps_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults are loaded only when the catalog is empty, so an already filled catalog is kept
        // as it is.
        if (TvBrandCatalog.primaryBrands.isEmpty()) {
            TvBrandCatalog.populateDefaults()
        }
        // The adapter is given the catalog's list itself, so it shows whatever that list holds
        // when it is bound.
        val adapter = AppListAdapter(TvBrandCatalog.primaryBrands, false)
        adapter.listener = this
        val list = view.findViewById<RecyclerView>(R.id.other_apps_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
    }

    override fun onAppClick(tile: Tile) {
        try {
            // The store app's scheme is tried first. If no activity handles it, the catch opens
            // the same package's store page as a web link instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + tile.subtitle)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + tile.subtitle)))
        }
    }
}
