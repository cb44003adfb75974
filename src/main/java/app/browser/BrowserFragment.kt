/*
 * Runs an in-app browser screen that keeps each page as a NinjaWebView tab in the shared
 * BrowserTabs list, with a matching tab item in the view model's items list. onCreateView builds
 * the binding by hand from required views. onViewCreated then wires toolbar, cast, click and
 * LiveData observers and shows the first tab, or opens a start page when none exist. openTab and
 * showAlbum add tabs and swap the active one into mainContent, and closeTab removes one and picks
 * the next. The stateSaved flag decides whether onDestroy releases every tab.
 */
package app.browser

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R
import app.ui.binding.BrowserFragmentBinding
import app.cast.CastController
import controller.AlbumController
import controller.BrowserController
import controller.BrowserSetup
import controller.BrowserTabs
import controller.TabSetup
import controller.ViewSetup
import controller.WebSetup
import favicon.FaviconHelper
import helpmenu.HelpMenuFragment
import app.ui.player.CastControlFragment
import app.browser2.tabs.TabItemView
import webview.NinjaWebView
import java.util.ArrayList

class BrowserFragment : Fragment(), BrowserController , FentaLinToolBar.ToolBarListener {
    private val TAG = "BrowserFragment"
    /**
     * True from onSaveInstanceState until the next onStart; onDestroy reads it to keep tabs and
     * view-model state alive when the instance state has been saved.
     */
    var stateSaved = false

    lateinit var binding: BrowserFragmentBinding
    private val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * The tab now displayed. showAlbum deactivates it before replacing it, and openTab inserts new
     * tabs right after it.
     */
    var currentAlbum: AlbumController? = null

    /**
     * Set by openTab and showAlbum. updateProgress and closeTab read it, so they require a tab to
     * have been shown first, or the lateinit access throws.
     */
    lateinit var webView: NinjaWebView

    /**
     * Kept as a field so onDestroyView can remove the same instance that onViewCreated added to
     * mainContent.
     */
    private val layoutListener = LayoutListener()
    /**
     * The private delegated property still gets a JVM getter, so it is renamed to keep it from
     * clashing with the public getBrowserViewModel() below.
     */
    @get:JvmName("browserViewModelDelegate") private val browserViewModel: BrowserViewModel by activityViewModels()
    /**
     * This and the next four BrowserController callbacks only log; they change no state.
     */
    override fun hideTabView() {
        Log.e(TAG, "hideTabView " )
    }

    override fun showCustomView(view: View) {
        Log.e(TAG, "onShowCustomView  " + view )
    }

    override fun hideCustomView() {
        Log.e(TAG, "onHideCustomView  " )
    }

    override fun showFileChooser(callback: ValueCallback<Array<Uri>>) {
        Log.e(TAG, "showFileChooser  " + callback)

    }

    override fun updateAutoComplete() {
        Log.e(TAG, "updateAutoComplete" )
    }

    /**
     * Adds HelpMenuFragment over R.id.container without replacing anything and records a back
     * stack entry, so system back removes it; nothing happens while detached.
     */
    override fun onBackClicked() {
        if (activity != null) {
            val homeActivity = activity as HomeActivity
            val fragmentManager: FragmentManager = homeActivity.supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.add(
                R.id.container,
                HelpMenuFragment(),
                "HelpMenuFragment"
            )
            transaction.addToBackStack("HelpMenuFragment")
            transaction.commit()
        }

    }

    /**
     * Cast selection is reported to the shared home view model.
     */
    override fun onCastSelectChanged(castPressed: Boolean) {
        // The value passed through is castPressed unchanged.
        homeViewModel.setCastSelected(castPressed)
    }

    /**
     * The bar is shown and updated on every callback, so intermediate values keep it visible until
     * a load finishes.
     */
    override fun updateProgress(progress: Int) {
        Log.e(TAG, "updateProgress  " + progress )
        binding.progressBar?.show()
        binding.progressBar?.progress = progress
        // Once a load reaches 100, the navigation buttons are refreshed. forwardButton tracks forward
        // history, backButton tracks back history, and the bar is hidden.
        if (progress == 100) {
           binding.forwardButton.isSelected = webView.canGoForward()
            binding.backButton.isSelected = webView.canGoBack()
            binding.progressBar?.hide()
        }
    }

    /**
     * Only delegates to the activity's back handling.
     */
    override fun onGoProClicked() {
        activity?.onBackPressed()
    }

    /**
     * Builds a new NinjaWebView tab, titles it, shows its album card with the cached favicon or a
     * broken-image fallback, and loads the page. It then inserts the tab into BrowserTabs, makes
     * it current and records its tab item in the view model.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun openTab(title: String?, url: String) {
        webView = NinjaWebView(context)
        webView.setBrowserController(this)
        webView.getState().setTitle(title);
        webView.getViews().title.setText(title);
        val cardView = webView.albumView.findViewById<CardView>(R.id.cardView)
        cardView.setVisibility(View.VISIBLE)
        val baseContext: Context = webView.getBaseContext()
        val albumView: View = webView.getAlbumView()

        val faviconView: ImageView = albumView.findViewById(R.id.faviconView)
        val bitmap = FaviconHelper(baseContext).loadFavicon(url)
        if (bitmap != null) {
            faviconView.setImageBitmap(
                bitmap
            )
        } else {
            faviconView.setImageResource(R.drawable.icon_image_broken_light)
        }

        // Long presses on the page reach the activity's context menu.
        requireActivity().registerForContextMenu(webView)
        // Both an empty url and about:blank load blank data instead of a network request.
        if (url.isNotEmpty() && (url != "about:blank")) {
            webView.loadUrl(url)
        } else {
            webView.loadData("about:blank", "", "")
        }

        if (currentAlbum != null) {
            // With tabs [A, B, C] and B current, indexOf gives 1, so the new tab lands at index 2
            // right after B. If the current album is not in the list, indexOf gives -1 and the tab
            // goes to index 0.
            val albumIndex: Int = BrowserTabs.getTabs().indexOf(currentAlbum) + 1
            // Locks on the same class object that closeTab uses when it removes tabs.
            synchronized(BrowserTabs::class.java) {
                BrowserTabs.getTabs().add(albumIndex, webView)
            }
        } else {
            synchronized(BrowserTabs::class.java) {
                BrowserTabs.getTabs().add(webView)
            }
        }
        webView.activate()
        // showAlbum deactivates the previous tab and activates this one again as it becomes
        // current.
        showAlbum(webView)

        val browserTab = webView.tabItem
        // An existing list is changed in place without a new setValue, so items observers get no
        // new emission for it; only the first tab sets a fresh list.
        val list = getBrowserViewModel().items.value
        if (list != null) {
            list.add(browserTab)
        } else {
            val items = ArrayList<TabItemView>()
            items.add(browserTab)
            getBrowserViewModel().items.value = items
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates with the fragment's own layoutInflater rather than the inflater argument.
        val root: View =
            layoutInflater.inflate(R.layout.browser_fragment, container, false)

        // every view of the layout is required; the first missing one is reported by its resource name
        fun <T : View> requiredView(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val addressBar: AutoCompleteTextView = requiredView(R.id.browser_address_bar)
        val backButton: ImageView = requiredView(R.id.browser_back_button)
        // Looked up only to assert presence; the binding does not take it.
        requiredView<LinearLayout>(R.id.browser_bottom_nav)
        requiredView<ConstraintLayout>(R.id.browser_container)
        val forwardButton: ImageView = requiredView(R.id.browser_forward_button)
        val mainContent: FrameLayout = requiredView(R.id.browser_main_content)
        val moreButton: ImageView = requiredView(R.id.browser_more)
        val newTabButton: ImageView = requiredView(R.id.browser_new_tab)
        val refreshButton: ImageButton = requiredView(R.id.browser_page_refresh)
        val progressBar: ContentLoadingProgressBar = requiredView(R.id.browser_progress_bar)
        val subContent: FrameLayout = requiredView(R.id.browser_subcontent)
        val tabText: FentaLinTextView = requiredView(R.id.browser_tab)
        val playerFrame: FrameLayout = requiredView(R.id.player_frame_layout)
        requiredView<RelativeLayout>(R.id.rl_addressBar)
        val toolbar: FentaLinToolBar = requiredView(R.id.top_toolbar)

        // The root must be a ConstraintLayout, and the arguments follow the binding constructor's
        // order.
        binding = BrowserFragmentBinding (
            root as ConstraintLayout,
            addressBar,
            backButton,
            forwardButton,
            mainContent,
            moreButton,
            newTabButton,
            refreshButton,
            progressBar,
            subContent,
            tabText,
            playerFrame,
            toolbar
        )

        return root
    }

    /**
     * Tabs and view-model state are torn down only when no instance state was saved. Once
     * onSaveInstanceState has run, stateSaved is true until the next onStart, and the open tabs
     * survive this destroy.
     */
    override fun onDestroy() {
        if (!stateSaved) {
            BrowserTabs.releaseAll()
            getBrowserViewModel().items.value?.clear()
            getBrowserViewModel().selectedItem.value = null
            getBrowserViewModel().historyPage.value = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout listener is removed after the view hierarchy is torn down, using the instance
        // added in onViewCreated.
        binding.mainContent.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setToolBarListener(this)
        // Cast device changes are handled by SelectCastObserver, scoped to the view lifecycle.
        CastController.selectedDevice.observe(viewLifecycleOwner, SelectCastObserver(this))

        // This observer only hides the player frame when the selection clears; showing it happens
        // once below, at view creation.
        homeViewModel.selectedItem.observe(viewLifecycleOwner, Observer { contentItem ->
            if (contentItem == null) {
                binding.playerFrame.setVisibility(View.GONE)
            }
        })
        // When content is already selected, CastControlFragment is added into the player frame;
        // context is assumed to be a HomeActivity.
        if (homeViewModel.selectedItem.getValue() != null) {
            binding.playerFrame.setVisibility(View.VISIBLE)
            val playerFragment = CastControlFragment()
            var activity = context as HomeActivity
            var fragmentManager: FragmentManager = activity.supportFragmentManager
            var transaction: FragmentTransaction = fragmentManager.beginTransaction()
            transaction.add(
                R.id.player_frame_layout,
                playerFragment,
                "PlayerControllerFragment"
            )
            transaction.commit()
            Log.d(TAG, "onViewCreated:" + homeViewModel.selectedItem.getValue()!!.type)
        }
        binding.moreButton.setOnClickListener(ActionClickListener(this, 0))
        binding.mainContent.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        BrowserSetup(context)
        WebSetup(context)
        TabSetup(context)
        ViewSetup(context)
        // A non-null history page opens as a new tab. onDestroy resets this value to null only
        // when no state was saved.
        getBrowserViewModel().historyPage.observe(viewLifecycleOwner, Observer { history ->
            if (history != null) {
                openUrl(history.title, history.url)
            }
        })
        // Tabs kept from earlier, for example across a saved-state destroy, are shown starting at
        // the first one; with no tabs a start page is opened instead.
        val albums: MutableList<AlbumController?> = BrowserTabs.getTabs()
        if (albums.size > DEFAULT_INDEX) {
            try {

                albums[DEFAULT_INDEX]?.let { showAlbum(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {

            openUrl("YouTube", "https://www.youtube.com")
        }


        binding.refreshButton.setOnClickListener(MenuClickListener(this, 0))

        binding.backButton.setOnClickListener(BackButtonListener(this))
        binding.forwardButton.setOnClickListener(NavigationClickListener(this, 0))
        binding.newTabButton.setOnClickListener(ActionClickHandler(0, this))

        binding.tabText.setOnClickListener(TabsButtonListener(this))

        // A tab picked from the tab list becomes the displayed tab.
        getBrowserViewModel().selectedItem.observe(viewLifecycleOwner, Observer { tab ->
            if (tab != null) {
                showAlbum(tab.tab)
            }
        })
        // Releases every tab, leaves the current screen, opens a start page, then resets the flag
        // so the same request is not handled again.
        getBrowserViewModel().closeAllTabsRequested.observe(viewLifecycleOwner, Observer { requested ->
            if (true == requested) {
                try {
                    BrowserTabs.releaseAll()
                    activity?.onBackPressed()
                    openUrl("Youtube", "https://www.youtube.com")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                getBrowserViewModel().closeAllTabsRequested.value = false
            }
        })
        // Like closeAllTabsRequested, newTabRequested is set back to false once handled, so the
        // popular-content tab opens once per request.
        getBrowserViewModel().newTabRequested.observe(viewLifecycleOwner, Observer { requested ->
            if (true == requested) {

                openUrl(
                    "Castora Popular content",
                    "https://www.castora.example/"
                )
                getBrowserViewModel().newTabRequested.setValue(false)
                activity?.onBackPressed()
            }
        })

    }


    /**
     * Precondition: album must be both a View and a NinjaWebView, or the casts throw. It
     * deactivates the old current tab, activates the new one, puts it alone in mainContent, and
     * refreshes the tab count, address bar and navigation buttons.
     */
    override fun showAlbum(album: AlbumController?) {
        Log.e(TAG, "showAlbum  " + album )
        val view: View = album as View
        if (currentAlbum != null) {
            currentAlbum!!.deactivate()
        }
        currentAlbum = album
        currentAlbum!!.activate()
        try {
            // A View can have only one parent, so the tab is detached from any earlier container
            // before addView.
            if (view.parent != null) {
                val parent = view.parent as ViewGroup
                parent.removeView(view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.mainContent.removeAllViews()
        binding.mainContent.addView(view)
        binding.addressBar.setOnEditorActionListener(
            UrlEditorActionListener(this)
        )
        val tabs: MutableList<AlbumController?> = BrowserTabs.getTabs()
        // The counter shows the size of the shared BrowserTabs list, not the view-model items.
        binding.tabText.setText(tabs.size.toString())
        binding.tabText.setText(tabs.size.toString())
        webView = album as NinjaWebView
        val url: String? = webView.getUrl()
        if (url != null) {
            binding.addressBar.setText(url)
        }
        binding.forwardButton.setSelected(webView.canGoForward());
        binding.backButton.setSelected(webView.canGoBack());

    }

    /**
     * Synchronized on this fragment, so openUrl calls from different threads run openTab one at a
     * time.
     */
    @Synchronized
    fun openUrl(title: String?, url: String) {
        openTab(title, url)
    }
    /**
     * Closing the last tab (count 0 or 1) destroys it, leaves the tabs screen and opens a start
     * page, so the browser always ends with a tab. Otherwise the tab is removed, and if it was
     * displayed the tab now at its old index is shown.
     */
    override fun closeTab(album: AlbumController?) {

        val tabs: MutableList<AlbumController?> = BrowserTabs.getTabs()
        // A count of 0 or 1 means the tab being closed is the last one.
        val tabCount = tabs.size
        if (tabCount <= 1) {
            synchronized(BrowserTabs::class.java) {
                (album as NinjaWebView).destroy()
                tabs.remove(album)
            }
            val browserTab = album?.getTabItem()
            if (browserTab != null) {
                if (getBrowserViewModel().items.value != null) {
                    getBrowserViewModel().items.value!!.remove(browserTab)
                }
            }
            if (activity != null) {
                activity?.onBackPressed()
            }

            if (getActivity() != null) {
                val activity = getActivity() as HomeActivity
                val fragmentManager: FragmentManager = activity.supportFragmentManager
                val count = fragmentManager.backStackEntryCount
                if (count > 0) {
                    // Only a BrowserTabsFragment on top of the back stack is popped; other entries
                    // stay.
                    if ("BrowserTabsFragment" == fragmentManager.getBackStackEntryAt(count - 1).getName()) {
                        fragmentManager.popBackStack()
                    }
                }
            }
            openUrl("Youtube", "https://www.youtube.com/")

        } else {
            // The index is taken before removal so a neighbour can be chosen afterwards.
            var deleteIndex: Int = tabs.indexOf(album)
            synchronized(BrowserTabs::class.java) {
                (album as NinjaWebView).destroy()
                tabs.remove(album)
            }
            val browserTab = album?.getTabItem()
            if (browserTab != null) {
                if (getBrowserViewModel().items.value != null) {
                    getBrowserViewModel().items.value!!.remove(browserTab)
                }
            }
            // Closing a tab that is not displayed leaves the current view unchanged.
            if (webView == album) {
                val size = tabs.size
                // With [A, B, C] and C (index 2) closed, size becomes 2, so the index is clamped
                // to 1 and B is shown. Closing A (index 0) shows B, now at index 0.
                if (deleteIndex >= size) {
                    deleteIndex = size - 1
                }
                if (deleteIndex >= 0 && deleteIndex < size) {
                    showAlbum(tabs[deleteIndex])
                }
            }
        }

    }
    companion object {
        /**
         * Index of the tab shown first when the view is created with tabs already open.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Public access to the activity-scoped view model, which the listener and observer classes can
     * use.
     */
    fun getBrowserViewModel(): BrowserViewModel {
        return browserViewModel
    }
}
