/*
 * Shows the items of the album selected in the shared HomeViewModel as a grid and opens an inset
 * player when an item is picked. onViewCreated builds the grid from selectedAlbum, so that value
 * must be set before the view is created. A click goes through onMediaClick, which starts playback
 * in HomeActivity and posts the item to selectedItem. The selectedItem observer then shows the
 * player frame with a CastControlFragment in it, or hides the frame when the item is null. Toolbar
 * callbacks open the help menu, pop back, or pass the cast switch to the view model.
 */
package app.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.cast.CastController
import app.home.ContentItem
import app.ui.adapter.MediaAdapter
import app.ui.binding.ListScreenBinding
import app.ui.player.CastControlFragment
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R
import helpmenu.HelpMenuFragment

class AlbumContentFragment  : Fragment(), MediaAdapter.OnMediaClickListener,
    FentaLinToolBar.ToolBarListener {
    
    private lateinit var binding : ListScreenBinding
    private var adapter : MediaAdapter? = null
    /**
     * Scoped to the activity, so selectedAlbum and selectedItem are shared with the host
     * HomeActivity rather than owned by this fragment.
     */
    val viewModel: HomeViewModel by activityViewModels();

    companion object {
        const val DEFAULT_INDEX = 0
    }
    
    override fun onMediaClick(item : ContentItem){
        (activity as HomeActivity).playMediaItem(item)
        // postValue is asynchronous, so the selectedItem observer in onViewCreated runs on a later
        // main-thread pass, after playMediaItem has returned.
        viewModel.selectedItem.postValue(item)
    }

    override fun onBackClicked() {
        if(activity != null) {
            val fragmentManager =
                (activity as HomeActivity).supportFragmentManager
            val helpMenuFragment: Fragment = HelpMenuFragment()
            fragmentManager.beginTransaction().apply {
                // Replaces the whole container and keeps the swap on the back stack, so Back
                // returns to this fragment.
                replace(R.id.container, helpMenuFragment, "HelpMenuFragment")
                addToBackStack("HelpMenuFragment")
                commit()
            }
        }
    }

    override fun onGoProClicked() {
        activity?.onBackPressed()
    }

    override fun onCastSelectChanged(isChecked: Boolean) {
        viewModel?.setCastSelected(isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The binding wraps the inflated root view, which is what gets returned.
        var root =
            layoutInflater.inflate(R.layout.fragment_albumcontent, container, false)
        this.binding = ListScreenBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Column count is 10 when the isTablet resource is true and 3 otherwise, including when
        // resources is null.
        val noOfColumns = if (resources?.getBoolean(R.bool.isTablet) == true) {
            10
        } else {
            3
        }

        binding.recyclerView.layoutManager = GridLayoutManager(context?.applicationContext, noOfColumns)

        val category = viewModel?.selectedAlbum?.value
        if (category != null) {
            // items!! throws if the selected album has no item list; with no album at all the grid
            // stays without an adapter.
            adapter = MediaAdapter(requireContext(), category.items!!)
            adapter?.listener = this
            binding.recyclerView.adapter = adapter
            binding.toolbar.setTitle(category.name?:"")
        }

        viewModel?.selectedItem?.observe(viewLifecycleOwner, SelectedItemObserver(this))
        binding.toolbar.setToolBarListener(this)
        CastController.selectedDevice.observe(this.viewLifecycleOwner, DeviceSelectedObserver(this))

        //if a user selects a media file then show them the inset video player screen
        viewModel.selectedItem.observe(viewLifecycleOwner) { it ->
            val item = it as ContentItem?
            if (item == null) {
                //hide the player frame if we are not playing any video
                binding.contentFrame.visibility = View.GONE
            } else {
                binding.contentFrame?.visibility =
                    View.VISIBLE;
                //else show the player frame layout and show the player screen
                val fragment = CastControlFragment()
                (context as HomeActivity).supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.player_frame_layout, fragment, "PlayerControllerFragment")
                    .commit()
            }
        }
    }
}
