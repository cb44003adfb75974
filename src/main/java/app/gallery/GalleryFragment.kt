package app.gallery

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import androidx.lifecycle.ViewModelProvider
import app.brands.PermissionUtils
import app.cast.CastController
import app.ui.binding.GalleryFragmentBinding
import app.ui.player.CastControlFragment
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.samsung.R
import com.google.android.material.tabs.TabLayout
import helpmenu.HelpMenuFragment
import helpmenu.SelectedDeviceObserver
import androidx.viewbinding.ViewBindings

/**
 * Main UI component responsible for:
 *
 * - Listening to the top toolbar
 * - Transacting to HelpMenuFragment from the toolbar
 * - Showing the gallery view pager with its bottom navigation tabs once storage permission is granted
 * - Showing the player controller fragment while an item is selected
 *
 */
class GalleryFragment : Fragment(), FentaLinToolBar.ToolBarListener {

    /**
     * Activity-scoped, so the selected item and cast selection outlive this fragment's view.
     */
    private val viewModel: HomeViewModel by activityViewModels()
    private lateinit var binding: GalleryFragmentBinding
    private val storagePermission = android.Manifest.permission.READ_EXTERNAL_STORAGE
    private lateinit var permissionUtils: PermissionUtils
    /**
     * The same code is passed to requestStoragePermission and checked in
     * onRequestPermissionsResult.
     */
    private val permissionRequestCode = 100
    private var showPermissionRationale = true
    /** The view whose pager showGallery has set up, so that it runs once per view. */
    private var galleryShownIn: GalleryFragmentBinding? = null
    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.gallery_fragment, container, false)
        // Tracks the view currently being looked up, to report it when missing
        var missingId = R.id.bottom_navbar
        // Each lookup sets missingId first, so the exception names the first view that is absent.
        val bottomNavbar = ViewBindings.findChildViewById(view, R.id.bottom_navbar) as TabLayout?
        if (bottomNavbar != null) {
            missingId = R.id.gallery_layout
            val galleryLayout = ViewBindings.findChildViewById(view, R.id.gallery_layout) as ConstraintLayout?
            if (galleryLayout != null) {
                missingId = R.id.gallery_viewpager
                val galleryViewpager = ViewBindings.findChildViewById(view, R.id.gallery_viewpager) as ViewPager2?
                if (galleryViewpager != null) {
                    missingId = R.id.give_access_button
                    val giveAccessButton = ViewBindings.findChildViewById(view, R.id.give_access_button) as FentaLinTextView?
                    if (giveAccessButton != null) {
                        missingId = R.id.no_image_permission_layout
                        val noImagePermissionLayout = ViewBindings.findChildViewById(view, R.id.no_image_permission_layout) as ConstraintLayout?
                        if (noImagePermissionLayout != null) {
                            missingId = R.id.no_image_video_image
                            // These two views are only required to exist; the binding does not
                            // keep them.
                            if ((ViewBindings.findChildViewById(view, R.id.no_image_video_image) as ImageView?) != null) {
                                missingId = R.id.no_image_video_text
                                if ((ViewBindings.findChildViewById(view, R.id.no_image_video_text) as FentaLinTextView?) != null) {
                                    missingId = R.id.player_frame_layout
                                    val playerFrameLayout = ViewBindings.findChildViewById(view, R.id.player_frame_layout) as FrameLayout?
                                    if (playerFrameLayout != null) {
                                        missingId = R.id.top_toolbar
                                        val topToolbar = ViewBindings.findChildViewById(view, R.id.top_toolbar) as FentaLinToolBar?
                                        if (topToolbar != null) {
                                            // Throws ClassCastException if the layout root is not
                                            // a ConstraintLayout.
                                            binding = GalleryFragmentBinding(
                                                view as ConstraintLayout, bottomNavbar, galleryLayout, galleryViewpager,
                                                giveAccessButton, noImagePermissionLayout, playerFrameLayout, topToolbar
                                            )
                                            val galleryViewModel = ViewModelProvider(this)[GalleryViewModel::class.java]
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Gives the "package:id/entry" form, for example "...:id/top_toolbar" when only the
        // toolbar is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBackClicked() {
        // The let block is skipped when the fragment is detached; a host other than HomeActivity
        // throws ClassCastException.
        activity?.let { (it as HomeActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.container, HelpMenuFragment(), "HelpMenuFragment")
            .addToBackStack("HelpMenuFragment")
            .commit()}
    }

    override fun onGoProClicked() {
       activity?.onBackPressed()
    }

    override fun onCastSelectChanged(isSelected: Boolean) {
        viewModel.setCastSelected(isSelected)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The platform delivers empty results when the request is interrupted; only index 0 is
        // read because one permission is requested.
        if (grantResults.isNotEmpty() && requestCode == permissionRequestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                binding.noImagePermissionLayout.visibility = View.GONE
                binding.galleryLayout.visibility = View.VISIBLE
                showGallery()
            } else {
                // Permission not granted, remember whether a rationale should be shown
                showPermissionRationale = shouldShowRequestPermissionRationale(storagePermission)
            }
        }
    }

    /**
     * The permission can be granted in system settings while the app is in the background, so it
     * is checked again on return.
     */
    override fun onResume() {
        super.onResume()
        // If permission is now granted, switch to gallery view
        if (permissionUtils.isPermissionGranted(storagePermission)) {
            // Update the specified permission UI modifications and then show the gallery
            binding.noImagePermissionLayout.visibility = View.GONE
            binding.galleryLayout.visibility = View.VISIBLE
            showGallery()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val galleryViewModel = ViewModelProvider(this)[GalleryViewModel::class.java]

        // instantiate permission utils, and load gallery items
        permissionUtils = PermissionUtils(requireContext())
        viewModel.loadMedia(requireActivity())

        binding.topToolbar.setToolBarListener(this)
        // Bound to the view lifecycle, so the observer is removed in onDestroyView and not
        // duplicated when the view is recreated.
        CastController.selectedDevice.observe(viewLifecycleOwner,SelectedDeviceObserver(this))
        if (permissionUtils.isPermissionGranted(storagePermission)) {
            binding.noImagePermissionLayout.visibility = View.GONE
            binding.galleryLayout.visibility = View.VISIBLE
            showGallery() // loads pager adapters
        }
        binding.giveAccessButton.setOnClickListener {
            // If the storage permission is not granted, show a prompt to grant permission
            if (!permissionUtils.isPermissionGranted(storagePermission)) {
                permissionUtils.requestStoragePermission(permissionRequestCode)
            }
        }

        if (permissionUtils.isPermissionGranted(storagePermission)) {
            showGallery()
        } else {
            // Show permission denied UI
            binding.galleryViewpager.adapter = GalleryPagerAdapter(this)
            binding.noImagePermissionLayout.visibility = View.VISIBLE
            binding.galleryLayout.visibility = View.GONE
        }
        // Show the player controller while an item is selected
        viewModel.selectedItem.observe(viewLifecycleOwner) { selectedItem ->
            if (selectedItem == null) {
                binding.playerFrameLayout.visibility = View.GONE
            } else {
                binding.playerFrameLayout.visibility = View.VISIBLE

                // Replacing under a fixed tag keeps at most one controller in the frame when the
                // selection changes.
                var playerController = CastControlFragment()
                (context as HomeActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.player_frame_layout, playerController, "PlayerControllerFragment")
                    .commit()
            }
        }
    }

    private fun showGallery() {
        if (galleryShownIn === binding) return
        galleryShownIn = binding
        // Load media items from device storage
        viewModel.loadMedia(requireActivity())

        // Disable ViewPager2 swiping
        binding.galleryViewpager.isUserInputEnabled = false

        // Set up ViewPager2 with FragmentStateAdapter
        binding.galleryViewpager.adapter = GalleryPagerAdapter(this)

        // Set up TabLayout
        binding.bottomNavbar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position is used directly as the page index.
                binding.galleryViewpager.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) { }
            override fun onTabReselected(tab: TabLayout.Tab) { }
        })

        // Ensure sync of the tab with the ViewPager2
        binding.galleryViewpager.post {
            binding.galleryViewpager.currentItem.let { index -> // the page shown: the first, or the one the view restored
                binding.galleryViewpager.setCurrentItem(index, false)
                // getTabAt returns null when the tab does not exist, and the safe call then skips
                // it.
                binding.bottomNavbar.getTabAt(index)?.select()
            }
        }
    }
}
