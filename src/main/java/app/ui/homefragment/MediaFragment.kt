/*
 * Shows the activity's media items as a tappable grid and marks the item being cast. onCreateView
 * inflates the binding. onViewCreated picks the column count, attaches a MediaAdapter with this
 * fragment as its listener, and subscribes SelectedItemObserver to selectedItem. Writing
 * selectedItem in onMediaClick is what drives that observer to redraw the grid.
 */
package app.ui.homefragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.home.ContentItem
import app.ui.adapter.MediaAdapter
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.samsung.R

/**
 * Shows the media grid, sending taps to the hosting activity and to the shared view model.
 */
class MediaFragment: Fragment(), MediaAdapter.OnMediaClickListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: app.ui.binding.MediaFragmentBinding

    /**
     * Stays null if mediaItems is null. SelectedItemObserver gets the adapter from the grid, not
     * from this field.
     */
    private var adapter: MediaAdapter? = null
    /**
     * Scoped to the activity, so the media list and the selection are shared with the activity and
     * its other fragments.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Must be hosted in HomeActivity, because the cast throws otherwise. Playback starts before
     * the selection is published to observers.
     */
    override fun onMediaClick(item: ContentItem) {
        (activity as HomeActivity).playMediaItem(item)
        homeViewModel.selectedItem.value = item
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflated unattached; the fragment manager adds the returned root to container.
        binding = app.ui.binding.MediaFragmentBinding.inflate(layoutInflater, container)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val emptyViewModel = ViewModelProvider(this)[EmptyViewModel::class.java]

        // The isTablet resource gives 10 columns on tablets and 3 otherwise, following the device
        // configuration.
        val spanCount = if (resources.getBoolean(R.bool.isTablet)) 10 else 3

        // On a phone isTablet is false, so rows hold 3 items and 30 items fill 10 rows; a tablet
        // puts 10 in each row.
        binding.photosRecyclerView.layoutManager = GridLayoutManager(context?.applicationContext, spanCount)

        val mediaItems = homeViewModel.mediaItems
        if (mediaItems != null) {
            // The adapter takes the list's current value once, so that value must already be set
            // when the view is created, because a null value makes !! throw.
            adapter = MediaAdapter(requireContext(), mediaItems.value!!)
            // Set before the adapter reaches the grid, so every tap the grid delivers already
            // arrives at onMediaClick.
            adapter?.listener = this

            binding.photosRecyclerView.adapter = adapter
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed even if the
        // fragment instance survives.
        homeViewModel.selectedItem?.observe(viewLifecycleOwner, SelectedItemObserver(this))
    }

}
