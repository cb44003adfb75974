/*
 * Drives a screen-mirroring screen with a start/stop button, an audio switch that needs the
 * record-audio permission, and banner and interstitial ads that are skipped when the
 * "INAPPPURCHASE" preference is true. Starting goes through maybeShowInterstitialThenMirror, which
 * either shows a loaded interstitial or calls toggleMirroring directly. toggleMirroring picks
 * start or stop by comparing the button label with string resources. Starting makes sure
 * NotificationService is running, launches the screen-capture prompt from HomeActivity and flips
 * the static isMirroringActive flag. That flag decides whether the button or the spinner shows.
 * onCreateView must build binding before onViewCreated sets permissionUtils and the dialog
 * paddings that later calls rely on.
 */
package app.mirroring

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.fentalin.app.NotificationService
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar

import app.brands.PermissionUtils
import app.browser2.BrowserClickHandler
import app.browser2.BrowserOptionsClickHandler
import app.browser2.ToolbarCastObserver
import app.cast.CastController
import app.cast.InAppReviewHelper
import app.cast.MediaFileLogger
import app.cast.RemoteConfigFetcher
import app.ui.binding.FragmentScreenMirroringBinding
import helpmenu.HelpMenuFragment
import prefs.SharedPrefs
import upgrade.UpgradeClickListener

class ScreenMirroringFragment : Fragment(), FentaLinToolBar.ToolBarListener {

    /**
     * Checked in onResume and requested together with audioPermissionRequestCode.
     */
    @JvmField val audioPermission = Manifest.permission.RECORD_AUDIO
    /**
     * onRequestPermissionsResult ignores any result whose request code is not this one.
     */
    @JvmField val audioPermissionRequestCode = 101
    @JvmField val TAG: String = "ScreenMirroringFragment"
    val homeViewModel: HomeViewModel by activityViewModels()
    lateinit var binding: FragmentScreenMirroringBinding
    lateinit var permissionUtils: PermissionUtils

    /**
     * The three padding fields are 0 until onViewCreated converts them from dp, so a dialog built
     * before then gets no padding.
     */
    @JvmField var dialogTopPaddingPx = 0f
    @JvmField var dialogSidePaddingPx = 0f
    @JvmField var messageTopPaddingPx = 0f
    /**
     * Becomes false after a denial for which shouldShowRequestPermissionRationale returns false.
     * From then on onResume shows the settings dialog instead of asking again.
     */
    @JvmField var canAskAudioPermission = true
    /**
     * When true, a granted permission goes straight on into maybeShowInterstitialThenMirror(true).
     */
    @JvmField var pendingAudioEnable = false
    /**
     * Assigned only by the load callback, so it stays null while an ad is loading or after a
     * failed load, and mirroring then proceeds without an ad.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Holds the withAudio value passed to maybeShowInterstitialThenMirror while the interstitial
     * is on screen.
     */
    var mirrorAfterAd = true
    /**
     * Built once by showAudioPermissionDialog and reused on every later call.
     */
    var audioPermissionDialog: AlertDialog? = null
    @JvmField var rationaleDialog: AlertDialog? = null
    @JvmField var stopMirroringDialog: AlertDialog? = null

    companion object {
        /**
         * Static, so it is shared by every instance of this fragment and survives view recreation;
         * updateMirroringButtons reads it.
         */
        @JvmField
        var isMirroringActive: Boolean = false
    }

    /**
     * Explains why audio needs the permission and offers OpenSettingsListener as the positive
     * action. A title view is built on every call, but only the first call uses it.
     */
    fun showAudioPermissionDialog() {
        // Returns quietly when the fragment is detached, since the title view needs a context.
        val context = context ?: return
        val customTitle = FentaLinTextView(context).apply {
            textSize = 16f
            text = resources.getString(R.string.allow_audio_title)
            setTextColor(resources.getColor(R.color.font_empahsised))
            setPadding(
                dialogSidePaddingPx.toInt(),
                dialogTopPaddingPx.toInt(),
                dialogSidePaddingPx.toInt(),
                0
            )
        }
        activity?.let {
            // Once created, the dialog is only reshown, so it keeps its first title and listeners.
            if (audioPermissionDialog == null) {
                audioPermissionDialog =
                    AlertDialog.Builder(requireActivity()).setCustomTitle(customTitle)
                        .setMessage(R.string.allow_audio_msg)
                        .setPositiveButton(R.string.allow, OpenSettingsListener(this))
                        .setNegativeButton(R.string.cancel_bold, CloseDialogListener())
                        .create()
                // Styling happens in the show listener because the buttons and message view are
                // reached through the dialog once it is displayed.
                audioPermissionDialog?.setOnShowListener {
                    val negativeButton = audioPermissionDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                    negativeButton?.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.roboto_regular), Typeface.BOLD)
                    negativeButton?.setTextColor(resources.getColor(R.color.font_deempahsised))

                    val positiveButton = audioPermissionDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                    positiveButton?.setTypeface(
                        ResourcesCompat.getFont(requireContext(), R.font.roboto_regular),
                        Typeface.BOLD
                    )

                    // android.R.id.message is the framework TextView that holds the setMessage
                    // text.
                    val dialogMessage = audioPermissionDialog?.findViewById<TextView>(android.R.id.message)
                    dialogMessage?.textSize = 14f
                    dialogMessage?.setPadding(
                        dialogSidePaddingPx.toInt(),
                        messageTopPaddingPx.toInt(),
                        dialogSidePaddingPx.toInt(),
                        0
                    )
                }
                audioPermissionDialog?.show()
            } else {
                audioPermissionDialog?.show()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array means the request was interrupted, so the switch is left as
        // it is. Only the first entry is read because a single permission is requested.
        if (!(grantResults.isEmpty()) && requestCode == audioPermissionRequestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.audioToggle.isChecked = true
                if (pendingAudioEnable) maybeShowInterstitialThenMirror(true)
            } else {
                binding.audioToggle.isChecked = false
                // After a denial, a false rationale means the system will not show the prompt
                // again, so the only route left is the settings dialog.
                canAskAudioPermission = shouldShowRequestPermissionRationale(audioPermission)
                if (canAskAudioPermission) {
                    MediaFileLogger.log(TAG, "denied but can ask for audio permission again")
                } else {
                    MediaFileLogger.log(TAG, "denied and can not ask for audio permission again")
                    showAudioPermissionDialog()
                }
            }
        }
    }

    /**
     * The empty "OK" action only gives the user a button that dismisses the long snackbar early.
     */
    fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
        snackbar.apply {
            setAction("OK") { }
        }
        snackbar.show()
    }

    /**
     * The mode comes from the label text. If the label matches neither string, nothing happens.
     */
    fun toggleMirroring(withAudio: Boolean) {
        if (binding.startMirroringTextView.text == resources.getString(R.string.start_mirroring)) {
            val activity = activity as HomeActivity
            Log.d(activity.tag, "isServiceRunning")
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var serviceRunning = false
            // Scans the running services for this package's NotificationService by its fully
            // qualified class name.
            for (runningServiceInfo in activityManager.getRunningServices(Int.MAX_VALUE)) {
                if (runningServiceInfo.service.packageName == activity.packageName &&
                    runningServiceInfo.service.className == "com.fentalin.app.NotificationService"
                ) {
                    serviceRunning = true
                    break
                }
            }
            // The service is started only when the scan found no match.
            if (!serviceRunning) {
                val serviceIntent = Intent(activity, NotificationService::class.java)
                activity.startService(serviceIntent)
            }
            // These HomeActivity fields are set before the capture prompt is launched. The quality
            // value is read and written back unchanged.
            activity.wasResumed = false
            val qualityString = activity.quality
            MediaFileLogger.log("TAG", "startMirroring qualityString = $qualityString")
            activity.withAudio = withAudio
            activity.quality = qualityString
            val mediaProjectionManager =
                activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            // The intent is started on the activity with request code 1, so its result goes to
            // HomeActivity rather than to this fragment.
            activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 1)
            val message = resources.getString(R.string.screen_mirroring_to_tv_started)
            showSnackbar(message)
            MediaFileLogger.log(TAG, "User presses startMirroring button")
            // The flag is set as soon as the prompt opens, before the user accepts, which hides
            // the start button and shows the spinner.
            isMirroringActive = true
            updateMirroringButtons()
        } else if (binding.startMirroringTextView.text == resources.getString(R.string.stop_mirroring)) {
            // The labelled run block lets the early returns leave only the dialog code, so the
            // stop log line below still runs.
            run stopDialog@{
                // requireActivity throws when the fragment is detached; the stack trace is printed
                // and no dialog is shown.
                var activity: Activity? = try {
                    requireActivity()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@stopDialog
                }
                // If building or showing the dialog throws, the catch stops mirroring through
                // HomeActivity.stopMirroring without asking the user.
                try {
                    val context = requireContext()
                    val customTitle = FentaLinTextView(context).apply {
                        textSize = 16f
                        text = resources.getString(R.string.screen_mirror_stop_msg)
                        setTextColor(resources.getColor(R.color.font_empahsised))
                        setPadding(
                            dialogSidePaddingPx.toInt(),
                            dialogTopPaddingPx.toInt(),
                            dialogSidePaddingPx.toInt(),
                            0
                        )
                    }
                    // activity is always non-null here because requireActivity succeeded above.
                    if (activity != null) {
                        // The dialog is cached. The title built above is used only when the dialog
                        // is first created.
                        if (stopMirroringDialog == null) {
                            activity = try {
                                requireActivity()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return@stopDialog
                            }

                            // OK runs StopMirroringListener, Cancel runs DismissDialogListener,
                            // and cancelling by back or outside tap goes to NoOpCancelListener.
                            stopMirroringDialog = AlertDialog.Builder(activity!!)
                                .setCustomTitle(customTitle)
                                .setPositiveButton(
                                    R.string.okay,
                                    StopMirroringListener(
                                        context,
                                        this,
                                        activity
                                    )
                                )
                                .setNegativeButton(R.string.cancel_bold, DismissDialogListener())
                                .setOnCancelListener(NoOpCancelListener())
                                .create()

                            stopMirroringDialog?.setOnShowListener(
                                DialogStyleListener(
                                    context,
                                    this,
                                    activity
                                )
                            )
                            stopMirroringDialog?.show()
                        } else {
                            stopMirroringDialog?.show()
                        }
                    }
                } catch (e: Exception) {
                    (activity as HomeActivity?)?.stopMirroring("user presses stop")
                }
            }
            MediaFileLogger.log(TAG, "User presses stopMirroring button")
        }
    }

    fun maybeShowInterstitialThenMirror(withAudio: Boolean) {
        // The ad is skipped for buyers or when the label already reads stop. For example, a
        // non-buyer with a start label and a loaded ad sees the ad, and toggleMirroring is not
        // called here.
        val shouldSkipAd = SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false) ||
            binding.startMirroringTextView.text == resources.getString(R.string.stop_mirroring)
        if (shouldSkipAd.not() && interstitialAd != null) {
            mirrorAfterAd = withAudio
            // The context is cast to HomeActivity, so this fragment must be hosted by that
            // activity.
            interstitialAd!!.show(context as HomeActivity)
        } else {
            // The warning is logged only when an ad was due but none had loaded.
            if (!shouldSkipAd) {
                MediaFileLogger.log(TAG, "WARNING: An interstitial ad isn't ready when the user starts mirroring. Skip the ad.")
            }
            toggleMirroring(withAudio)
        }
    }

    /**
     * Replaces the container with HelpMenuFragment and adds it to the back stack, so system back
     * returns here.
     */
    override fun onBackClicked() {
        if (activity != null) {
            val activity = activity as HomeActivity
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, HelpMenuFragment(), "HelpMenuFragment")
            transaction.addToBackStack("HelpMenuFragment")
            transaction.commit()
        }
    }

    override fun onCastSelectChanged(selected: Boolean) {
        homeViewModel.setCastSelected(selected)
    }

    /**
     * The Go Pro action just triggers the host activity's back press.
     */
    override fun onGoProClicked() {
        if (activity != null) {
            val activity = activity as ComponentActivity
            activity.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout and binds the views by hand. Each required ID that is missing throws
        // a NullPointerException naming that resource.
        val view = layoutInflater.inflate(
            R.layout.fragment_screen_mirroring, container, false)

        // Looks up a child view that the layout must contain
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val adViewContainer: LinearLayout = requireChild(R.id.adViewContainer)
        val audioLinearLayout: LinearLayout = requireChild(R.id.audioLinearLayout)
        val audioToggle: SwitchCompat = requireChild(R.id.audioToggle)
        val divider1: View = requireChild(R.id.divider1)
        // go_pro_text and unlock_for_pro_text are checked for presence but not kept in the
        // binding.
        requireChild<FentaLinTextView>(R.id.go_pro_text)
        val startMirroringButton: LinearLayout = requireChild(R.id.startMirroringButton)
        val startMirroringSpinner: ProgressBar = requireChild(R.id.startMirroringSpinner)
        val startMirroringTextView: FentaLinTextView = requireChild(R.id.startMirroringTextView)
        val topToolbar: FentaLinToolBar = requireChild(R.id.top_toolbar)
        requireChild<FentaLinTextView>(R.id.unlock_for_pro_text)
        val upgradeToPro: ConstraintLayout = requireChild(R.id.upgradeToPro)
        // binding must exist before onViewCreated, onStart and onResume, since all of them read
        // it.
        binding = FragmentScreenMirroringBinding(
            view as ConstraintLayout, adViewContainer, audioLinearLayout, audioToggle,
            divider1, startMirroringButton, startMirroringSpinner, startMirroringTextView, topToolbar, upgradeToPro
        )
        val mirroringViewModel = ViewModelProvider(this).get(
            MirroringViewModel::class.java
        )
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        // While the switch is on, AUDIO_ENABLED is stored as true. A missing permission is then
        // requested, or the settings dialog is shown once asking is no longer possible.
        if (binding.audioToggle.isChecked) {
            SharedPrefs.preferences?.edit()?.putBoolean("AUDIO_ENABLED", true)?.commit()
            if (!permissionUtils.hasPermission(audioPermission)) {
                if (canAskAudioPermission) {
                    requestPermissions(arrayOf(audioPermission), audioPermissionRequestCode)
                } else {
                    showAudioPermissionDialog()
                }
            }
        }
        val preferences = activity?.getPreferences(Context.MODE_PRIVATE)
        if (preferences != null) {
            // Each resume counts as an open. With a threshold of 5, a stored 4 becomes 5, which
            // asks for a review and saves 0; a stored 2 becomes 3, which is saved.
            val openCount = preferences.getInt(getString(R.string.mirroring_screen_open_count), 0) + 1
            Log.d(TAG, "openCount $openCount")
            // The shared fetcher is created lazily on first use.
            if (RemoteConfigFetcher.sharedInstance == null) {
                RemoteConfigFetcher.sharedInstance = RemoteConfigFetcher()
            }
            // A threshold of 0 or 1 asks for a review on every resume, because openCount is always
            // at least 1.
            val reviewThreshold = RemoteConfigFetcher.sharedInstance!!.config.getLong(getString(R.string.mirroring_session_to_ask_review))
            // The counter starts over once a review has been requested
            var savedCount = 0
            if (openCount >= reviewThreshold) {
                InAppReviewHelper.requestReview(activity, activity)
            } else {
                savedCount = openCount
            }
            with(preferences.edit()) {
                this.putInt(getString(R.string.mirroring_screen_open_count), savedCount)
                this.apply()
            }
        }
        // Without a selected cast device the screen has nothing to mirror to, so it returns to the
        // home page.
        if (CastController.selectedDevice.value == null) {
            val activity = activity as HomeActivity
            activity.goBackToHomePage()
        }
        // Refreshes the button and spinner from the static flag, which may have changed while the
        // fragment was paused.
        updateMirroringButtons()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(TAG, "onSaveInstanceState")
    }

    override fun onStart() {
        super.onStart()
        // Hides the banner area for buyers. onViewCreated applies the same rule.
        binding.adViewContainer.visibility = if (SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false)) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // permissionUtils is created here, and onResume depends on it.
        permissionUtils = PermissionUtils(requireContext())
        binding.topToolbar?.setToolBarListener(this)
        // Observers use viewLifecycleOwner so they stop when the view is destroyed, even if the
        // fragment lives on.
        CastController.selectedDevice.observe(viewLifecycleOwner, ToolbarCastObserver(this, 1))
        binding.audioLinearLayout.setOnClickListener(BrowserClickHandler(this, 1))
        // 24dp becomes 48px at density 2.0.
        dialogTopPaddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().displayMetrics)
        // Side padding uses 16dp and the message top padding uses 15dp, converted the same way.
        dialogSidePaddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().displayMetrics)
        messageTopPaddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics)
        // A missing AUDIO_ENABLED value counts as true, so the switch starts on.
        binding.audioToggle.isChecked = SharedPrefs.preferences!!.getBoolean("AUDIO_ENABLED", true)
        binding.audioToggle.setOnClickListener(BrowserOptionsClickHandler(this, 1))
        binding.audioToggle.setOnTouchListener(TouchMoveListener())
        // Buyers do not see the upgrade panel, but its click listener is still attached.
        if (SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false)) {
            binding.upgradeToPro.visibility = View.GONE
        }
        binding.upgradeToPro.setOnClickListener(UpgradeClickListener(1, this))
        CastController.state.observe(viewLifecycleOwner, DelayedStateObserver(this))
        binding.startMirroringButton.setOnClickListener(ClickHandler(0, this))
        binding.adViewContainer.visibility = if (SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false)) View.GONE else View.VISIBLE
        // The banner view is created and loaded only for non-buyers.
        if (SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false).not()) {
            val adView = AdView(context as HomeActivity)
            adView.setAdSize(AdSize.BANNER)
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
            binding.adViewContainer.addView(adView)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
        // Starts loading the interstitial early so it is ready by the time the user taps start.
        loadInterstitialAd()
    }

    /** Load a full-screen interstitial ad shown after the user taps "Start Mirroring". */
    fun loadInterstitialAd() {
        // For buyers it returns before loading and leaves interstitialAd as it is.
        if (SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false)) return
        val adRequest = AdRequest.Builder().build()
        // The old ad is cleared first so it cannot be shown while the new one loads.
        interstitialAd = null
        InterstitialAd.load(
            context as HomeActivity,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    MediaFileLogger.log(TAG, "WARNING: Failed to load an Interstitial ad with error: $loadAdError")
                    // With no ad loaded, the next start goes straight to toggleMirroring.
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    MediaFileLogger.log(TAG, "Ad was loaded.")
                    interstitialAd = ad
                    // FullscreenAdCallback receives this fragment and handles the ad's full-screen
                    // events.
                    ad.setFullScreenContentCallback(FullscreenAdCallback(this@ScreenMirroringFragment))
                }
            }
        )
    }

    /**
     * The start button and the spinner are mutually exclusive and depend only on
     * isMirroringActive.
     */
    fun updateMirroringButtons() {
        binding.startMirroringButton.visibility = if (isMirroringActive) View.GONE else View.VISIBLE
        binding.startMirroringSpinner.visibility = if (isMirroringActive) View.VISIBLE else View.GONE
    }
}
