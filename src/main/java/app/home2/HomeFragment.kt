/*
 * Builds and drives the app's home screen: a grid of feature tiles, a list of popular content, a
 * connection-status line, an optional upgrade button, a banner ad and a frame for cast playback
 * controls. Billing LiveData for three product IDs feeds the subscription flags. Each change
 * writes a combined "INAPPPURCHASE" preference, and refreshLayout then reads it back to show or
 * hide the purchase-related views. The selected cast device is observed to offer a
 * receiver-install dialog for some TV manufacturers. Tile and content clicks swap in other
 * fragments only while the toolbar reports a selected cast target. The binding must be created in
 * onCreateView before onViewCreated, onStart or onResume touch it.
 */
package app.home2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.BrowserFragment
import app.cast.CastController
import app.cast.MediaFileLogger
import app.core.AirBeamApplication
import app.gallery.GalleryFragment
import app.home.HomeItem
import app.home.PopularContentItem
import app.mirroring.ScreenMirroringFragment
import app.renderer.RemoteRenderer
import app.screens.PurchaseFragment
import app.ui.adapter.ElementsAdapter
import app.ui.adapter.ElementsAdapter.OnElementClickListener
import app.ui.adapter.PopularContentsAdapter
import app.ui.adapter.PopularContentsAdapter.OnContentClickListener
import app.ui.binding.FragmentHomeBinding
import app.ui.player.CastControlFragment
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.app.ui.utils.FentaLinToolBar.ToolBarListener
import com.fentalin.samsung.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import helpmenu.DiagnosticClickListener
import helpmenu.HelpMenuClickListener
import helpmenu.HelpMenuFragment
import helpmenu.InstallClickListener
import prefs.SharedPrefs
import purchase.BasePurchaseFragment
import purchase.HuaweiPurchaseFragment
import java.util.Locale

@Suppress("DEPRECATION")
class HomeFragment : Fragment(), OnElementClickListener, OnContentClickListener, ToolBarListener {


    @JvmField val logTag = "HomeFragment"
    /**
     * Scoped to the hosting activity through activityViewModels, so other fragments of that
     * activity see the same cast selection and selected item.
     */
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Set by showStartingMirroringDialog and read by its show listener, which needs the dialog
     * after show to style its buttons and message.
     */
    @JvmField var mirroringDialog: AlertDialog? = null
    @JvmField var receiverDialog: AlertDialog? = null
    /**
     * Three flags, one per billing product, each written only by its observer below;
     * saveSubscriptionState stores whether any of them is true.
     */
    var hasLifetimeSubscription: Boolean = false
    var hasYearlySubscription: Boolean = false
    var hasMonthlySubscription: Boolean = false
    lateinit var elementsView: RecyclerView
    private lateinit var popularContentsView: RecyclerView
    lateinit var binding: FragmentHomeBinding

    companion object {
        const val defaultTab = 0


        fun saveSubscriptionState(it: HomeFragment) {
            // Example: monthly false, yearly true, lifetime false gives isPurchased true, and the
            // message below picks the yearly text because monthly is checked first.
            val isPurchased = it.hasMonthlySubscription || it.hasYearlySubscription || it.hasLifetimeSubscription
            SharedPrefs.preferences?.edit()?.putBoolean("INAPPPURCHASE", isPurchased)?.commit()
            // The message is chosen from the value just read back from preferences, so a failed or
            // skipped write changes the logged text too.
            val message = if (SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false)) {
                if (it.hasMonthlySubscription) {
                    "user has  monthly subscription"
                } else if (it.hasYearlySubscription) {
                    "user has  yearly subscription"
                } else {
                    "user has lifeTime subscription"
                }
            } else "user has no subscription"
            MediaFileLogger.log(it.logTag, message)
            Log.d(
                it.logTag,
                "onResume: SharedPreferencesHelper.isProductPurchased= ${SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false)}${it.hasMonthlySubscription}${it.hasYearlySubscription}${it.hasLifetimeSubscription}"
            )
            // Refreshing here makes the toolbar back button and upgrade button follow each billing
            // change at once.
            it.refreshLayout()
        }
    }

    private var needsReceiverInstall = false
    private var popularContents = ArrayList<PopularContentItem>()

    fun showConnectionStatus() {
        val localizedConnectionStatusText = resources.getString(R.string.TVConnectionStatus)
        val localizedDevice = resources.getString(R.string.tv)
        // Masking with 0xFFFFFF drops the alpha byte so %06X always gives six hex digits; for
        // example 0xFF00A0B0 becomes "00A0B0", wrapped in a font tag around the localized device
        // word.
        val localizedDeviceColored = String.format(
            "<font color=\"#%06X\">$localizedDevice</font>",
            resources.getColor(R.color.airbeam_secondary, null) and 0xFFFFFF
        )
        // The localized status string must contain one format placeholder, which receives the
        // coloured HTML fragment.
        val formattedConnectionText = String.format(
            localizedConnectionStatusText,
            localizedDeviceColored
        )
        // FROM_HTML_MODE_LEGACY turns the font tag into a coloured span within the text view.
        binding.tvConnectionStatus.text = Html.fromHtml(formattedConnectionText, Html.FROM_HTML_MODE_LEGACY)
    }


    /**
     * Styles the dialog held in fragment.receiverDialog, not the DialogInterface passed to onShow.
     * AlertDialog creates its buttons and message view during show, so getButton and findViewById
     * return null before this callback runs.
     */
    class ReceiverDialogShowListener(
        private val fragment: HomeFragment,
        private val activity: Activity,
        private val horizontalPadding: Float,
        private val topPadding: Float
    ) : DialogInterface.OnShowListener {
        override fun onShow(dialoginterface: DialogInterface?) {
            fragment.receiverDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.let { button ->
                button.setTypeface(activity.resources?.getFont(R.font.roboto_regular), Typeface.BOLD)
            }
            // The negative button gets the de-emphasised colour as well as the bold font, while
            // the positive button keeps its default colour.
            fragment.receiverDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
                fragment.resolveColor(R.color.font_deempahsised)
            )
            fragment.receiverDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.let { button ->
                button.setTypeface(activity.resources?.getFont(R.font.roboto_regular), Typeface.BOLD)
            }
            fragment.receiverDialog?.findViewById<TextView>(android.R.id.message)?.let { message ->
                message.textSize = 14F
                // The message gets no bottom padding, so only the custom title above and the sides
                // are inset.
                message.setPadding(
                    horizontalPadding.toInt(),
                    topPadding.toInt(), horizontalPadding.toInt(), 0
                )
            }
        }
    }

    /**
     * Hides the toolbar back button and the upgrade button when the stored purchase flag is true
     * or billing reports that no upgrade button should appear.
     */
    fun refreshLayout() {
        val allowRemoteAccessMonitoring = SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false) ||
                !(context?.applicationContext as AirBeamApplication).appContainer.billing.showUpgradeButton()
        binding.topToolbar.binding.backButton?.visibility =
            if (allowRemoteAccessMonitoring) View.GONE else View.VISIBLE
        // A fresh adapter is built over the current popularContents list on each refresh, with
        // this fragment again as its click listener.
        val adapter = PopularContentsAdapter(requireContext(), popularContents)
        adapter.also {
            it.listener = this
        }
        popularContentsView.adapter = adapter
        binding.upgradeButton?.let { it ->
            it.visibility =
                if (SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false) ||
                    !(context?.applicationContext as AirBeamApplication).appContainer.billing.showUpgradeButton()
                )
                    View.GONE
                else
                    View.VISIBLE

        }
    }

    /**
     * Uses the activity's fragment manager rather than the child manager, and the replace is not
     * added to the back stack, so Back does not undo it.
     */
    private fun showPlayerController() {
        binding.playerFrameLayout?.visibility = View.VISIBLE
        val castControlFragment = CastControlFragment()
        val fragmentManager = (context as HomeActivity).supportFragmentManager
        var transaction = fragmentManager.beginTransaction()
        transaction.replace(
            R.id.player_frame_layout, castControlFragment, "PlayerControllerFragment")
        transaction.commit()

    }

    /**
     * A null renderer returns at once, so the observer may pass whatever the LiveData holds.
     */
    private fun showInstallReceiverDialog(activity: HomeActivity, renderer: RemoteRenderer?) {
        if (renderer == null) return
        Log.d(logTag,"showInstallReceiverAppDialog renderer friendlyname =${renderer.friendlyName}, manufacturer = ${renderer.manufacturer}")
        var installReceiverTitleText: String? = null
        var installReceiverSubText: String? = null
        // Manufacturer names are compared in lowercase using the default locale, so any casing of
        // the three names matched below selects a branch. Other manufacturers leave the title null
        // and show no dialog.
        when (renderer.manufacturer.lowercase(Locale.getDefault())) {
            "roku" -> {
                installReceiverTitleText = activity.resources?.getString(R.string.roku_channel_dialog_title)
                installReceiverSubText = activity.resources?.getString(R.string.roku_tv_receiver_subtext)
                // Once set to true, needsReceiverInstall is not reset anywhere in this class, and
                // it is passed on as the reshow argument.
                needsReceiverInstall = true
            }
            "amazon" -> {
                installReceiverTitleText = activity.resources?.getString(R.string.install_receiver_app)
                // SDK_INT greater than Q means API 30 or later, which picks the separate subtext
                // resource for newer Android versions.
                installReceiverSubText =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        activity.resources?.getString(R.string.fire_tv_receiver_subtext_android11)
                    } else {
                        activity.resources?.getString(R.string.fire_tv_receiver_subtext)

                    }
                needsReceiverInstall = true
            }
            "lg" -> {
                installReceiverTitleText = activity.resources?.getString(R.string.install_receiver_app)
                installReceiverSubText = activity.resources?.getString(R.string.lg_tv_receiver_subtext)
                needsReceiverInstall = true
            }
            else -> {
            }
        }
        // The subtext may still be null here if its resource lookup failed, and it is passed on as
        // nullable.
        if (installReceiverTitleText != null) {
            showReceiverDialog(
                activity,
                installReceiverTitleText,
                installReceiverSubText,
                needsReceiverInstall,
                renderer
            )
        }
    }

    /**
     * Builds the custom title view and hands it to ShowAllowDialogTask, which runs on the UI
     * thread only when reshow is true; with reshow false nothing is shown.
     */
    fun showReceiverDialog(activity: Activity, installTitleText: String, installReceiverSubText: String?,
                           reshow : Boolean, renderer: RemoteRenderer?) {
        Log.d(logTag,"showReceiverDialog installTitleText=$installTitleText, installReceiverSubText=$installReceiverSubText")
        val titleView = FentaLinTextView(activity)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        titleView.setText(installTitleText)
        titleView.setTextColor(activity.resources?.getColor(R.color.font_empahsised) ?: 0)
        // 24dp top and 16dp side padding are converted to pixels for the screen density; at
        // density 2.0 this is 48 and 32 pixels, truncated by toInt.
        val verticalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24F,
            activity.resources?.displayMetrics
        )
        val horizontalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16F,
            activity.resources?.displayMetrics
        )
        titleView.setPadding(
            horizontalPadding.toInt(),
            verticalPadding.toInt(),
            horizontalPadding.toInt(),
            0
        )
        if (reshow) {
            activity.runOnUiThread(ShowAllowDialogTask(this, activity, titleView, installReceiverSubText, renderer, installTitleText, reshow, horizontalPadding))
        }
    }

    /**
     * Builds, stores and shows the mirroring notice dialog; styling waits for the show listener
     * because the dialog's buttons and message view exist only after show.
     */
    fun showStartingMirroringDialog(activity: Activity) {
        val titleView = FentaLinTextView(activity)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        titleView.setText(activity.resources?.getString(R.string.starting_mirroring_app_title))
        titleView.setTextColor(resolveColor(R.color.font_empahsised))
        val verticalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24F,
            activity.resources?.displayMetrics
        )
        val horizontalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16F,
            activity.resources?.displayMetrics
        )
        titleView.setPadding(
            horizontalPadding.toInt(),
            verticalPadding.toInt(),
            horizontalPadding.toInt(),
            0
        )
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setCustomTitle(titleView)
        dialogBuilder.setMessage(activity.resources?.getString(R.string.starting_mirroring_app_subtext))
        dialogBuilder.setPositiveButton(
            R.string.okay,
            DismissClickListener()
        )
        dialogBuilder.setOnCancelListener(NoOpCancelListener())
        mirroringDialog = dialogBuilder.create()
        // 15dp of top padding for the message, applied later by
        // StartingMirroringDialogShowListener together with the 16dp side padding.
        val topPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            15F,
            activity.resources?.displayMetrics
        )
        mirroringDialog?.setOnShowListener(StartingMirroringDialogShowListener(this, activity, horizontalPadding, topPadding))
        mirroringDialog?.show()
    }

    /**
     * Replaces the main container and pushes onto the back stack, so Back returns to this screen.
     */
    fun openPurchaseFragment() {
        val packageName = context?.packageName
        // Huawei builds use their own purchase flow
        val purchaseFragment: BasePurchaseFragment =
            if (packageName != null && packageName.contains("huawei")) {
                HuaweiPurchaseFragment()
            } else {
                PurchaseFragment()
            }
        val fragmentManager = (context as HomeActivity).supportFragmentManager

        var transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.container, purchaseFragment, "PurchaseFragment")
        transaction.addToBackStack("PurchaseFragment").commit()
    }

    /**
     * The toolbar's back callback opens HelpMenuFragment on the back stack and does nothing when
     * the fragment is detached.
     */
    override fun onBackClicked() {
        activity?.let {
            val fragmentManager = (it as HomeActivity).supportFragmentManager
            var transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.container, HelpMenuFragment(), "HelpMenuFragment")
            transaction.addToBackStack("HelpMenuFragment").commit()
        }
    }

    /**
     * The view model's cast selection follows the toolbar's. The element and content handlers
     * pass false when no cast target is selected.
     */
    override fun onCastSelectChanged(selected: Boolean) {
        homeViewModel.setCastSelected(selected)
    }

    override fun onGoProClicked() {
        openPurchaseFragment()
    }

    /**
     * Offers the install dialog for each newly selected non-null device, but only while no
     * receiver dialog is showing. The fragment's context must be a HomeActivity or the cast fails.
     */
    class ReceiverInstallObserver(val fragment: HomeFragment): Observer<RemoteRenderer?> {
        override fun onChanged(value: RemoteRenderer?) {
            (fragment.context as HomeActivity).let {
                if (fragment.receiverDialog?.isShowing != true && value != null) {
                    fragment.receiverDialog?.cancel()
                    fragment.showInstallReceiverDialog(it, value)
                }
            }
        }
    }

    /** Monthly subscription (mfsamspro001nt) state from billing. */
    class ConnectionStatusObserver(val fragment: HomeFragment) : Observer<Boolean> {
        /**
         * Each distinct value overwrites one flag and then recomputes and stores the combined
         * purchase state.
         */
        override fun onChanged(value: Boolean) {
            fragment.hasMonthlySubscription = value
            saveSubscriptionState(fragment)
        }
    }

    /** Yearly subscription (mfsamspro002nt) state from billing. */
    class PurchaseStateObserver(val fragment: HomeFragment) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            fragment.hasYearlySubscription = value
            saveSubscriptionState(fragment)
        }
    }

    /** Lifetime purchase (mfsamspro003) state from billing. */
    class ProStateObserver(val fragment: HomeFragment) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            fragment.hasLifetimeSubscription = value
            saveSubscriptionState(fragment)
        }
    }

    /**
     * Unlike plain findViewById, a missing view fails at once with the resource name in the
     * message instead of leaving a null binding field.
     */
    private fun View.findRequiredView(id: Int): View {
        return findViewById(id) ?:
            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = layoutInflater.inflate(R.layout.fragment_home, container, false)
        // The upgrade button is optional, all other views are required
        return view.also {
            // The casts assume the layout's view types; a mismatch throws ClassCastException here
            // during view creation.
            this.binding = FragmentHomeBinding(
            it as ConstraintLayout,
            it.findRequiredView(R.id.TVConnectionStatus) as FentaLinTextView,
            it.findRequiredView(R.id.adViewContainer) as LinearLayout,
            it.findRequiredView(R.id.allow_connection) as LinearLayout,
            it.findRequiredView(R.id.allow_connection_cancel_button) as FentaLinTextView,
            it.findRequiredView(R.id.allow_connection_install_button) as FentaLinTextView,
            it.findRequiredView(R.id.elements_frag_container) as RecyclerView,
            it.findRequiredView(R.id.player_frame_layout) as FrameLayout,
            it.findRequiredView(R.id.popular_content_text) as FentaLinTextView,
            it.findRequiredView(R.id.popular_frag_container) as RecyclerView,
            it.findRequiredView(R.id.top_toolbar) as FentaLinToolBar,
            it.findViewById<ConstraintLayout>(R.id.upgradeButton)
            )
        }
    }


    /**
     * New observers for the three product IDs are attached on each resume, scoped to the view
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        MediaFileLogger.log(logTag, "onResume")
        (context?.applicationContext as AirBeamApplication).appContainer.billing.onViewResume()
        val connectionStatusChangeObserver = ConnectionStatusObserver(this)
        val connectionStatusLivedata = (context?.applicationContext as AirBeamApplication).appContainer.billing.purchaseState("mfsamspro001nt")
        // distinctUntilChanged passes on only values that differ from the last one, so repeated
        // identical billing updates do not rewrite preferences.
        Transformations.distinctUntilChanged(connectionStatusLivedata).observe(
            this.viewLifecycleOwner,
            connectionStatusChangeObserver
            )

        val purchaseStateChangedObserver = PurchaseStateObserver(this)
        val purchaseStateLivedata = (context?.applicationContext as AirBeamApplication).appContainer.billing.purchaseState("mfsamspro002nt")
        Transformations.distinctUntilChanged(purchaseStateLivedata).observe(this.viewLifecycleOwner,
            purchaseStateChangedObserver
            )
        val premiumChangedObserver = ProStateObserver(this)
        val premiumChangedLiveData = (context?.applicationContext as AirBeamApplication).appContainer.billing.purchaseState("mfsamspro003")
        Transformations.distinctUntilChanged(premiumChangedLiveData).observe(this.viewLifecycleOwner,
            premiumChangedObserver
            )
        // Applies the stored purchase flag at once instead of waiting for the first billing
        // callback.
        refreshLayout()
    }

    override fun onStart() {
        super.onStart()
        // The ad container follows the stored purchase flag each time the fragment becomes visible
        // again, not only on first creation.
        binding.adViewContainer.visibility =
            if (SharedPrefs.preferences!!.getBoolean(
                    "INAPPPURCHASE",
                    false
                )
            ) View.GONE
            else
                View.VISIBLE
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(logTag,"onViewCreated")
        binding.topToolbar.setToolBarListener(this)
        elementsView = binding.elementsFragContainer
        popularContentsView = binding.popularFragContainer
        // Tablets use three-column grids for both lists; phones use two columns for tiles and a
        // horizontal row for popular content.
        if (resources.getBoolean(R.bool.isTablet)) {
            elementsView.layoutManager = GridLayoutManager(context, 3)
            popularContentsView.layoutManager = GridLayoutManager(context, 3)
        } else {
            elementsView.layoutManager = GridLayoutManager(context, 2)
            popularContentsView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        // Only the mirroring tile is added, so index 0 is the only tile in this list, although
        // onElementClick also handles indexes 1 and 2.
        val items = ArrayList<HomeItem>()
        items.add(HomeItem(resources.getString(R.string.screen_mirroring)))
        popularContents = ArrayList()
        popularContents.also {
            it.add(
                PopularContentItem(
                    R.drawable.popular_content_image1,
                    resources.getString(R.string.popular_contents_title1)
                )
            )
            it.add(
                PopularContentItem(
                    R.drawable.popular_content_image2,
                    resources.getString(R.string.popular_contents_title2)
                )
            )
            it.add(
                PopularContentItem(
                    R.drawable.popular_content_image3,
                    resources.getString(R.string.popular_contents_title3)
                )
            )
        }

        val adapter = ElementsAdapter(items)
        adapter.also {
            it.listener = this
        }
        elementsView.adapter = adapter

        val popularAdapter = PopularContentsAdapter(requireContext(), popularContents)
        popularAdapter.also {
            it.listener = this
        }
        popularContentsView.adapter = popularAdapter

        // The popular list and its heading start hidden; nothing in this class makes them visible
        // again.
        popularContentsView.visibility = View.GONE
        binding.popularContentText.visibility = View.GONE
        binding.upgradeButton?.setOnClickListener(DiagnosticClickListener(1, this))
        binding.allowConnection?.visibility = View.GONE
        binding.allowConnectionCancelButton?.setOnClickListener(HelpMenuClickListener(1, this))
        binding.allowConnectionInstallButton?.setOnClickListener(InstallClickListener(this, 1))
        showConnectionStatus()
        // Two observers watch the same selected device: one for the install dialog and
        // RendererObserver for other handling.
        CastController.selectedDevice.observe(this.viewLifecycleOwner,
            ReceiverInstallObserver(this)
        )
        CastController.selectedDevice.observe(this.viewLifecycleOwner, RendererObserver(this))
        // A null selected item hides the player frame; a non-null value does not show it here,
        // which is done by showPlayerController.
        homeViewModel.selectedItem.observe(this.viewLifecycleOwner) {
            if (it == null) {
                binding.playerFrameLayout.visibility = View.GONE
            }
        }
        // Restores the player controls when the shared view model already holds an item, for
        // example after the view is recreated.
        if (homeViewModel.selectedItem.value != null) {
            showPlayerController()
        }
        binding.adViewContainer.visibility =
            if (SharedPrefs.preferences!!.getBoolean(
                    "INAPPPURCHASE",
                    false
                )
            ) View.GONE
            else
                View.VISIBLE
        // A banner ad is created and loaded only when the purchase flag is false, matching the
        // container visibility set just above.
        if (!SharedPrefs.preferences!!.getBoolean(
                "INAPPPURCHASE",
                false
            )
        ) {

            val activity = context as HomeActivity

            val adView = AdView(activity)
            adView.setAdSize(AdSize.BANNER)
            adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            binding.adViewContainer?.addView(adView)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

        }
    }

    @SuppressLint("WrongConstant")
    override fun onElementClick(index: Int) {
        // 0 opens mirroring, 1 the browser, 2 the gallery. Any other index is ignored. Each screen
        // is added to the back stack and needs a selected cast target. Otherwise the cast selection
        // is reported as false.
        when (index) {
            // Each branch replaces the main container and adds a named back-stack entry, using the
            // activity's fragment manager.
            0 -> {
                if (binding.topToolbar.isCastSelected()) {
                    val mirroringFragment = ScreenMirroringFragment()
                    val fragmentManager = (context as HomeActivity).supportFragmentManager
                    var transaction = fragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.container,
                        mirroringFragment,
                        "ScreenMirroringFragment"
                    )
                    transaction
                        .addToBackStack("ScreenMirroringFragment").commit()
                } else {
                    onCastSelectChanged(false)
                }
            }
            1 -> {
                if (binding.topToolbar.isCastSelected()) {
                    val browserFragment = BrowserFragment()
                    val fragmentManager = (context as HomeActivity).supportFragmentManager
                    var transaction = fragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.container,
                        browserFragment,
                        "BrowserFragment"
                    )
                    transaction.addToBackStack("BrowserFragment").commit()
                } else {
                    onCastSelectChanged(false)
                }
            }
            2 -> {
                if (binding.topToolbar.isCastSelected()) {
                    val galleryFragment = GalleryFragment()
                    val fragmentManager = (context as HomeActivity).supportFragmentManager
                    var transaction = fragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.container,
                        galleryFragment,
                        "GalleryFragment"
                    )
                    transaction.addToBackStack("GalleryFragment").commit()
                } else {
                    onCastSelectChanged(false)
                }
            }
        }
    }

    /**
     * With a cast target selected, the item goes into the shared view model, the play request is
     * logged with its title and type, and the player controls are shown.
     */
    override fun onContentClick(item: PopularContentItem) {
        if (binding.topToolbar.isCastSelected()) {
            homeViewModel.selectedItem?.value = item
            CastController.logPlayRequest(item.title, item.type)
            showPlayerController()
        } else {
            onCastSelectChanged(false)
        }
    }

    /**
     * Returns 0 when the fragment is detached or has no resources, so callers always get an int
     * colour.
     */
    fun resolveColor(attr: Int) : Int {
        return activity?.resources?.getColor(attr) ?: 0
    }


}
