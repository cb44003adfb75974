/*
 * Runs the main screen that connects to a TV, mirrors the phone screen or plays a chosen media
 * file to it, and tears that session down again. Mirroring starts in onActivityResult once media
 * projection is granted: it starts the local web server, launches ScreenRecorderService, gives the
 * renderer a stream URL and begins the periodic checkPlaybackTimeout, which can end in
 * stopMirroring. Session state is shared through the CastController and DeviceManager singletons
 * and the resumed flag, which limits fragment and dialog work to the foreground. A connectivity
 * receiver and the view model's connectionState drive the Wi-Fi prompt, the renderer list and the
 * connected dialog.
 */
package com.fentalin.app.ui.home

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.util.Log
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import app.cast.InAppReviewHelper
import app.cast.CastController
import app.cast.CastState
import app.cast.MediaFileLogger
import app.cast.MirrorHttpServer
import app.core.AirBeamApplication
import app.home.ContentItem
import app.home2.HomeFragment
import homescreen.CancelListener
import homescreen.ConnectionShowListener
import homescreen.DisconnectListener
import homescreen.DismissListener
import homescreen.HomeEntryListener
import homescreen.LoadAliasRunnable
import homescreen.MediaItemRunnable
import homescreen.MirroringStartedRunnable
import homescreen.PlaybackTimeoutRunnable
import homescreen.RendererObserver
import homescreen.WifiDialogCancelListener
import homescreen.WifiOnShowListener
import homescreen.WifiRetryListener
import app.mirroring.ScreenMirroringFragment
import purchase.BasePurchaseFragment
import app.renderer.DeviceManager
import app.renderer.RemoteRenderer
import app.renderer2.RendererListFragment
import app.ui.listeners.CastSessionObserver
import app.ui.listeners.HistoryClearOrWifiListener
import prefs.SharedPrefs as Prefs
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.samsung.R
import com.fentalin.abtvandroidmirrortotvsdk.NativeWrapper
import com.fentalin.abtvandroidmirrortotvsdk.videocore.MediaPlayerService
import com.fentalin.abtvandroidmirrortotvsdk.videocore.ScreenRecorderService
import com.google.android.gms.ads.MobileAds
import java.net.NetworkInterface

/**
 * Main screen. While mirroring, a local web server serves the stream to the receiver.
 *
 * Mirroring is stopped when the receiver has not reported a playback position for 40 seconds,
 * or after three minutes when nothing has been purchased.
 */
class HomeActivity : AppCompatActivity() {
    @JvmField val tag = "HomeActivity"
    /**
     * Reason strings are passed to stopMirroring, which forwards them to the renderer's stop call
     * and the log; checkPlaybackTimeout chooses among the last three.
     */
    val reasonMirroringStopped: String = "MirroringStoppedInTV"
    private val reasonDeviceLost: String = "DeviceLost"
    private val reasonStopFromSdk: String = "StopFromSDK"
    private val reasonTrialExpired: String = "TrialExpired"
    /**
     * Created anew each time connectionState reports false while Wi-Fi is up; it is dismissed on
     * lost Wi-Fi only while resumed, and again in onDestroy.
     */
    private var rendererDialog: RendererListFragment? = null
    /**
     * Kept instance reused by onNewIntent; its class name is also the fragmentDestination extra
     * that the stopMirroring notification sends back to this activity.
     */
    private val screenMirroringFragment: ScreenMirroringFragment = ScreenMirroringFragment()
    /**
     * Set in onCreate from the store factory; onNewIntent compares destination names against its
     * class name.
     */
    private lateinit var purchaseFragment: BasePurchaseFragment
    /**
     * Serves onNewIntent as the fallback destination, and its class name is the tag onCreate uses
     * for the HomeFragment it adds; this instance is added only when onNewIntent selects it.
     */
    private val mainFragment = HomeFragment()
    /**
     * Null until startWebServer succeeds; its localUrl is the base of every stream URL handed to a
     * renderer.
     */
    private var webServer: MirrorHttpServer? = null
    @JvmField var viewModel: HomeViewModel? = null
    /**
     * System.nanoTime of the last mirroring start, -1 before any; checkPlaybackTimeout and
     * stopMirroring measure elapsed seconds from it.
     */
    private var lastStartTime: Long = -1
    private var networkReceiver: NetworkChangeReceiver? = null
    /**
     * True only between onResume and the next onPause, onStop, onSaveInstanceState or onDestroy;
     * guards back-stack pops and dialog dismissal that fail once state is saved.
     */
    private var resumed = false
    var wasResumed = false
    /**
     * Dialog shown when connectionState turns true; it is cancelled when the Wi-Fi prompt appears.
     */
    private var connectedDialog: AlertDialog? = null
    /**
     * Must be the same id for the channel created in onCreate and the notification built in
     * stopMirroring.
     */
    private val notificationChannelId = "com.fentalin.app"
    /**
     * Stops startWebServer from starting a second server and tells stopMirroring whether there is
     * a server to shut down.
     */
    private var webServerRunning = false
    /**
     * Both values are copied into the recorder intent's extras when mirroring starts in
     * onActivityResult.
     */
    var withAudio: Boolean = true
    var quality: String? = "1080p"
    /**
     * Kept so the network receiver and onDestroy can dismiss the prompt.
     */
    private var wifiDialog: AlertDialog? = null

    /**
     * Does nothing unless mirroring. If a stop condition holds it stops the session; otherwise it
     * posts PlaybackTimeoutRunnable for three seconds later on the main looper. After a stop it
     * posts nothing, so checks begin again only when onActivityResult calls this for a new
     * session.
     */
    fun checkPlaybackTimeout() {
        if (CastController.isMirroring) {
            val lastPlaybackPositionUpdateTime = CastController.lastPlaybackPositionUpdateTime
            val now = System.nanoTime()
            // Elapsed seconds since the session began: with lastStartTime at 1e9 ns and now at
            // 46e9 ns, timeSinceStart is 45.0.
            val timeSinceStart = (now - lastStartTime) / 1000000000.toDouble()
            Log.v(
                tag,
                ("lastPlaybackPositionUpdateTime " + lastPlaybackPositionUpdateTime).toString() + " time passed" + (now - lastPlaybackPositionUpdateTime) / 1000000000.0 + " DummyMirrorToTVSDK.needToStop " + CastController.isBusy.value
            )

            // Both times are nanoseconds, so 4e10 means 40 seconds. Example: 45 s into a session
            // whose last position update came 3 s after start, now is 42 s past that update, so
            // this fires; within the first 40 seconds it never fires.
            val conditionTriggered =
                timeSinceStart > 40 && now > lastPlaybackPositionUpdateTime + 4e10
            // The INAPPPURCHASE flag is read on every check, so a purchase recorded mid-session
            // prevents the 180-second stop from then on.
            val trialExpired =
                timeSinceStart > 180 && !Prefs.preferences!!.getBoolean(
                    "INAPPPURCHASE",
                    false
                )
            if (conditionTriggered || CastController.isBusy.value == true || trialExpired) {
                // When several conditions hold, device lost wins, then trial expired; the busy
                // flag alone keeps reasonStopFromSdk.
                var reason: String = reasonStopFromSdk
                if (conditionTriggered) {
                    reason = reasonDeviceLost
                } else if (trialExpired) {
                    reason = reasonTrialExpired
                }
                // Mirroring stops first. Device lost then also disconnects and clears the selected
                // device, and returns to the home page only while resumed.
                stopMirroring(reason)
                if (conditionTriggered) {
                    DeviceManager.get()
                        .disconnect(CastController.selectedDevice.value)
                    CastController.selectDevice(null)
                    if (resumed) {
                        goBackToHomePage()
                    }
                } else if (trialExpired) {
                    val currentRenderer =
                        DeviceManager.get().currentRenderer
                    if (currentRenderer != null) {
                        val modelName = currentRenderer.modelName
                        // Only a renderer whose model name matches FireTV gets command 10 with the
                        // show-purchase string; other renderers are just stopped.
                        if (modelName != null && RemoteRenderer.equalsNullSafe(
                                modelName,
                                "FireTV"
                            )
                        ) {
                            currentRenderer.sendCommand(10, "command://show_purchase_code")
                        }
                    }
                }
            } else {
                Handler(Looper.getMainLooper()).postDelayed(
                    PlaybackTimeoutRunnable(0, this),
                    3000
                )
            }
        }
    }

    /**
     * Returns true only when the active network has Wi-Fi transport; no network, missing
     * capabilities, cellular or any other transport give false. On Wi-Fi it also records the
     * device's wlan0 address in preferences.
     */
    private fun isWifiConnected(): Boolean {
        val connectivityManager =
            this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        Log.d(tag, "active network $network")
        if (network == null) return false
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        if (capabilities == null) return false

        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            try {
                // Every non-link-local address on wlan0 is committed to IP_ADDRESS in turn, so
                // with several addresses the last one enumerated remains. A failure here is only
                // logged and the method still returns true.
                val networkInterface = NetworkInterface.getByName("wlan0")
                if (networkInterface != null) {
                    val addresses = networkInterface.inetAddresses
                    while (addresses.hasMoreElements()) {
                        val inetAddress = addresses.nextElement()
                        if (!inetAddress.isLinkLocalAddress) {
                            val ipAddress = inetAddress.hostAddress
                            Log.d(tag, "IP Address: $ipAddress")
                            val preferences = Prefs.preferences
                            val editor = preferences?.edit()
                            editor?.putString("IP_ADDRESS", ipAddress)?.commit()
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.d(tag, "Exception" + ex.message)
            }
            return true
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            MediaFileLogger.log(tag, "cellular network connected")
            return false
        }

        MediaFileLogger.log(tag, "internet not connected")
        return false
    }

    /**
     * One-button dialog whose text sits in a styled custom title view, not in the message body.
     */
    private fun showMessageDialog(message: String) {
        val titleView = FentaLinTextView(this)
        titleView.textSize = 16f
        titleView.text = message
        titleView.setTextColor(resources.getColor(R.color.font_empahsised))


        // Density-independent sizes converted to pixels: at density 2.0, 24 dp top gives 48 px and
        // 16 dp sides give 32 px; toInt drops any fraction.
        val top = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            resources.displayMetrics
        )
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            resources.displayMetrics
        )

        titleView.setPadding(padding.toInt(), top.toInt(), padding.toInt(), 0)
        val builder = AlertDialog.Builder(this)
        builder.setCustomTitle(titleView)
        builder.setPositiveButton(
            R.string.okay,
            DismissListener()
        )
        val dialog = builder.create()

        dialog.show()
    }

    /**
     * Pops the back-stack entries so the fragment added without a back-stack entry in onCreate
     * stays on screen; popBackStack is queued, so the pops take effect after this method returns.
     */
    fun goBackToHomePage() {
        MediaFileLogger.log(tag, "goBackToHomePage")
        val backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            for (i in 0..backStackCount) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Reads the raw aliases resource into DeviceManager and, if aliases are still null, posts
     * LoadAliasRunnable for two seconds later. The no-argument Handler binds to the calling
     * thread's looper, so the caller needs one, as the main thread has.
     */
    fun loadAliasJson() {
        Log.d(tag, "loadAliasJson")
        DeviceManager.get().setAliases(DeviceManager.readJson(this, R.raw.aliases))
        if (DeviceManager.get().aliases == null) {
            Handler().postDelayed(LoadAliasRunnable(0, this), 2000)
        }
    }

    /**
     * While mirroring, the session is stopped and playback is deferred three seconds through
     * MediaItemRunnable; otherwise the item plays at once.
     */
    fun playMediaItem(item: ContentItem) {
        MediaFileLogger.log(tag, "playMediaItem")
        if (CastController.isMirroring) {
            stopMirroring("media item selected")
            Handler(Looper.getMainLooper()).postDelayed(
                MediaItemRunnable(this, item, 0),
                3000
            )
        } else {
            playContent(item)
        }
    }

    /**
     * Starts MediaPlayerService with the item's id as the path plus its title and type, then makes
     * sure the web server runs and points the renderer at a fresh stream URL.
     */
    fun playContent(item: ContentItem) {
        val filePath = item.id
        val name = item.title
        val type = item.type
        MediaFileLogger.log("MediaPlayerService", "static addMediaItem")
        val intent = Intent(this, MediaPlayerService::class.java)
        intent.action = "com.fentalin.abtvandroidmirrortotvsdk.videocore.MediaPlayerService.ACTION_START"
        intent.putExtra("media_path", filePath)
        intent.putExtra("meida_name", name)
        intent.putExtra("meida_type", type)
        startService(intent)
        // The service feeds the file to the app's server, which the selected TV is told to play.
        startWebServer()
        // Legacy renderers get the /spiegel/ path, others /mirror/, and nanoTime makes each URL
        // distinct, e.g. localUrl followed by /mirror/123456789.
        DeviceManager.get().setStreamUrl(webServer?.localUrl + (if (DeviceManager.isLegacy()) "/spiegel/" else "/mirror/") + System.nanoTime())
    }

    /**
     * Resets casting state before prompting: clears the selected device and home items, marks a
     * playing mirroring state stopped, and closes the connected and renderer dialogs. The renderer
     * dialog is dismissed only while resumed, because a fragment dismiss after state is saved
     * throws.
     */
    private fun showWifiNotConnectedDialog() {
        MediaFileLogger.log(tag, "showWifiNotConnectedDialog")
        val titleView = FentaLinTextView(this)
        titleView.textSize = 16f
        titleView.text = getString(R.string.no_wifi_detected)
        titleView.setTextColor(resources.getColor(R.color.font_empahsised))


        val top = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24f,
            resources.displayMetrics
        )
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            resources.displayMetrics
        )

        titleView.setPadding(padding.toInt(), top.toInt(), padding.toInt(), 0)
        CastController.selectDevice(null)
        viewModel?.homeItems?.postValue(null)
        val currentState = CastController.state
        // Only the state value is changed here; the server, recorder and native code are shut down
        // by stopMirroring, which the network receiver calls separately.
        if (currentState.value === CastState.MIRRORING_TO_TV_PLAYING) {
            MediaFileLogger.log(CastController.TAG, "stopMirroring")
            currentState.value = CastState.MIRRORING_TO_TV_STOPPED
        }
        if (connectedDialog != null && connectedDialog!!.isShowing) {
            connectedDialog?.cancel()
        }
        if (resumed) {
            rendererDialog?.dismiss()
        }

        val builder = AlertDialog.Builder(this)
        builder.setCustomTitle(titleView)
        val message = getString(R.string.please_enable_wifi)
        builder.setMessage(message)
        builder.setPositiveButton(
            R.string.allow,
            HistoryClearOrWifiListener(1, this)
        )
        builder.setNegativeButton(R.string.deny, WifiRetryListener(0, this))
        builder.setOnCancelListener(WifiDialogCancelListener(this))
        wifiDialog = builder.create()

        // The 16 dp side padding and this 15 dp message top padding go to WifiOnShowListener,
        // which receives them when the dialog is shown.
        val messageTopPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            15f,
            resources.displayMetrics
        )
        wifiDialog?.setOnShowListener(
            WifiOnShowListener(
                this,
                padding,
                messageTopPadding
            )
        )


        // Showing a dialog on a destroyed activity fails, so the show is skipped then; wifiDialog
        // still holds the newly built dialog.
        if (!isDestroyed)
            wifiDialog?.show()
    }

    /**
     * Next port to try: it starts at 8554 and startWebServer advances it after a successful start
     * as well as after a failed one.
     */
    var serverPort = 8554

    /**
     * Starts MirrorHttpServer at most once while running. On an exception it retries recursively
     * on the next port, e.g. 8554 busy then 8555, and gives up without a server once the port
     * reaches 9999.
     */
    private fun startWebServer() {
        if (webServerRunning) {
            return
        }
        try {
            if (serverPort != 0) {
                // The server's notification is off only for a legacy device that supports audio.
                val withNotification = !DeviceManager.isLegacy() || !DeviceManager.supportsAudio()
                webServer = MirrorHttpServer(
                    this,
                    serverPort,
                    withNotification
                )
                webServer!!.start()
                webServerRunning = true
                Log.d("HomeActivity.TAG", webServer!!.localUrl)
            } else {
                throw Exception()
            }
            serverPort++
        } catch (e: Exception) {
            e.printStackTrace()
            // try the next port until the upper bound is reached
            if (serverPort < 9999) {
                serverPort++
                startWebServer()
            }
        }
    }

    /**
     * When not mirroring, this only stops media playback through CastController and returns.
     * Otherwise the flag is cleared first, so later calls and checks treat the session as over,
     * then the server, renderer, notification, recorder service and native code are shut down in
     * that order.
     */
    fun stopMirroring(reason: String) {
        if (!CastController.isMirroring) {
            CastController.stopMedia(reason)
            return
        }
        CastController.isMirroring = (false)
        var deviceName: String = ""
        if (webServerRunning) {
            webServer?.shutdown()
            webServerRunning = false
            Log.d("HomeActivity", "stopAndroidWebserver")
        }
        val tv = DeviceManager.get().currentRenderer
        if (tv != null) {
            tv.stop(reason)
        } else {
            MediaFileLogger.log(
                "DeviceManager",
                "stop has been called but the current device is null"
            )
        }
        MediaFileLogger.log(tag, "stopMirroringToDevice because $reason")
        // With no selected device the name stays empty, so the placeholder in the description is
        // filled with an empty string.
        if (CastController.selectedDevice.value != null) {
            deviceName = CastController.selectedDevice.value!!.friendlyName
        }
        var title = getString(R.string.stop_mirroring_title)
        var description = getString(R.string.stop_mirroring_description)
        description = java.lang.String.format(description, deviceName)

        var fragment: Fragment? = screenMirroringFragment
        Log.d(tag, "shownoti $title $description")
        // Tapping the notification reopens this activity with fragmentDestination naming
        // ScreenMirroringFragment; CLEAR_TOP with SINGLE_TOP hands the intent to onNewIntent of a
        // running instance instead of creating a new one.
        val notifyIntent = Intent(this, HomeActivity::class.java)
        notifyIntent.removeExtra("fragmentDestination")
        notifyIntent.putExtra("fragmentDestination", fragment!!.javaClass.canonicalName)
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        notifyIntent.action = Intent.ACTION_MAIN
        notifyIntent.flags =
            (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val notifyPendingIntent = PendingIntent.getActivity(
            this, 0, notifyIntent,
            PendingIntent.FLAG_IMMUTABLE
        )


        val builder = NotificationCompat.Builder(this, notificationChannelId)
        builder.setSmallIcon(R.drawable.app_icon_about)
        builder.setContentTitle(title)
        builder.setContentText(description)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setContentIntent(notifyPendingIntent)
        builder.setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(this)
        // The id comes from the current milliseconds cut to an Int, so each stop posts a separate
        // notification instead of replacing the previous one.
        val id = System.currentTimeMillis().toInt()
        notificationManager.notify(id, builder.build())
        val stop = Intent(this, ScreenRecorderService::class.java)
        stop.action = "com.fentalin.abtvandroidmirrortotvsdk.videocore.ScreenRecorderService.ACTION_STOP"
        stopService(stop)
        val currentTime = System.nanoTime()
        // Whole seconds of the session: after 25 minutes this is 1500, above 1200, so a review is
        // requested and the stored open count is reset to 0.
        val seconds = (currentTime - lastStartTime) / 1000000000
        if (seconds > 1200) {
            InAppReviewHelper.requestReview(
                this,
                this
            )
            val editor = getPreferences(MODE_PRIVATE)?.edit() ?: return
            editor.putInt(
                getString(R.string.mirroring_screen_open_count),
                0
            )
            editor.apply()
        }
        val nativeWrapper = NativeWrapper.getInstance()
        NativeWrapper.stopRequested = true
        nativeWrapper.cleanUp()
        Log.d("NativeWrapper", "cleanUPNative")
    }

    /**
     * Handles the media projection grant that starts mirroring; for the billing request code it
     * logs the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        MediaFileLogger.log(tag, "requestCode $requestCode resultCode $resultCode")
        if (REQUEST_CODE_MEDIA_PROJECTION == requestCode) {
            // On refusal the fragment's flag is cleared and nothing is started;
            // CastController.isMirroring keeps its value.
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show()
                ScreenMirroringFragment.isMirroringActive = false
                return
            }


            // Taken before setup and used as the last path segment of the stream URL, so each
            // session gets its own URL.
            val streamId = "" + System.nanoTime()
            Log.d("NativeWrapper", "Re-Init the NativeWrapper.")
            NativeWrapper.reInit()
            app.playback.AccelerationController.getInstance(true)
            // The server is started before the recorder and before the URL is built below, which
            // needs webServer.localUrl; the call returns at once if a server is already running.
            startWebServer()

            val intent = Intent(this, ScreenRecorderService::class.java)
            intent.action = "com.fentalin.abtvandroidmirrortotvsdk.videocore.ScreenRecorderService.ACTION_START"
            intent.putExtra(
                "com.fentalin.abtvandroidmirrortotvsdk.videocore.ScreenRecorderService.EXTRA_RESULT_CODE",
                resultCode
            )
            intent.putExtras(data!!)

            val withAudio = withAudio
            val quality = quality
            Log.d("ScreenRecorderService", "ScreenRecorderService class start qualityString$quality")


            // The recorder receives the projection data, the audio flag and the quality string.
            // Because it is started with startForegroundService, the service has to call
            // startForeground soon after it starts.
            val recorderIntent = Intent(this, ScreenRecorderService::class.java)
            recorderIntent.action = "com.fentalin.abtvandroidmirrortotvsdk.videocore.ScreenRecorderService.ACTION_START"
            recorderIntent.putExtra("mediaProjectionData", data)
            recorderIntent.putExtra("withAudio", withAudio)
            recorderIntent.putExtra("qualityString", quality)
            startForegroundService(recorderIntent)

            CastController.isMirroring = (true)

            val path = if (DeviceManager.isLegacy()) "/spiegel/" else "/mirror/"
            val streamUrl = webServer?.localUrl + path + streamId
            DeviceManager.get().setStreamUrl(streamUrl)
            // The start time is set after the URL is handed over, then the first check runs at
            // once; with under 40 seconds elapsed, only the busy flag can stop the session, so
            // normally the next check is scheduled.
            this.lastStartTime = System.nanoTime()
            CastController.isBusy.postValue(false)
            checkPlaybackTimeout()
            // MirroringStartedRunnable runs five minutes (300000 ms) after mirroring starts.
            Handler(Looper.getMainLooper()).postDelayed(
                MirroringStartedRunnable(),
                5 * 60 * 1000
            )

        }
        if (REQUEST_CODE_BILLING == requestCode) {
            MediaFileLogger.log(
                tag, "billing request result code = ${resultCode}"
            )
            (applicationContext as AirBeamApplication).appContainer.billing.components
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(tag, "onCreate")
        purchaseFragment = BasePurchaseFragment.StoreFragmentFactory.createForStore(application.packageName)
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity, not only while it is visible.
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")

        networkReceiver = NetworkChangeReceiver()
        registerReceiver(networkReceiver!!, intentFilter)
        val name: CharSequence = getString(R.string.channel_name)
        val description = "description"
        val importance = NotificationManager.IMPORTANCE_HIGH
        // High-importance channel created on every onCreate with the same id; creating an existing
        // channel again keeps the importance it already has.
        val channel = NotificationChannel(
            notificationChannelId, name,
            importance
        )
        channel.description = description
        channel.setAllowBubbles(true)

        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        val preferences = Prefs.preferences
        // ONBOARDING is set to true every time this screen is created.
        preferences?.edit()?.putBoolean("ONBOARDING", true)?.commit()


        val deviceManager = DeviceManager.get()
        if (deviceManager.aliases == null) {
            loadAliasJson()
        }

        // Tablets are locked to landscape and phones to portrait, each still following the sensor
        // between the two orientations.
        requestedOrientation = if (resources.getBoolean(R.bool.isTablet)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        setContentView(R.layout.activity_home)

        // Observers are tied to this activity's lifecycle, so they stop receiving updates when it
        // is destroyed.
        CastController.selectedDevice.observe(this, CastSessionObserver(1, this))


        CastController.devicesLiveData.observe(
            this, RendererObserver(0, this)
        )


        CastController.otherDevicesLiveData.observe(
            this, HomeEntryListener(this)
        )

        val appl = application as AirBeamApplication
        val repository = appl.appContainer.billing
        val factory = HomeViewModel.HomeViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory).get(HomeViewModel::class.java)
        // Posting null clears any earlier connection value; the observer below ignores null.
        viewModel!!.connectionState?.postValue(null)
        val action = intent?.action
        val data: Uri? = intent?.data
        Log.d(tag, "action: $action" + "data: ${data.toString()}")
        var isSubscription = false
        // A launch URI containing subscription anywhere in its text opens the purchase fragment on
        // top of the home fragment.
        if (data != null) {
            val dataCheck = data.toString()
            isSubscription = dataCheck.contains("subscription")
        }

        // The home fragment is added only on a fresh start, since after recreation the fragment
        // manager restores it. Its tag is the HomeFragment class name, the same tag the
        // purchasePage observer looks up.
        if (savedInstanceState == null) {
            val fragment: Fragment = HomeFragment()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.container,
                fragment, HomeFragment::class.java.canonicalName
            )
            transaction.commit()
        }
        if (isSubscription) {
            // A new purchase fragment instance, separate from the field, added without a
            // back-stack entry.
            val purchaseFragment = BasePurchaseFragment.StoreFragmentFactory.createForStore(application.packageName)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                R.id.container,
                purchaseFragment, purchaseFragment.javaClass.canonicalName
            )
            transaction.commit()
        }

        val appContainer = (applicationContext as AirBeamApplication).appContainer
        val purchasePage = appContainer.billing.components.purchasePage
        // Each emission opens the purchase fragment through HomeFragment, but only while that
        // fragment is visible; otherwise nothing happens.
        purchasePage.observe(this) {
            Log.d(tag, "can go to purchase Page =true")
            val fragment =
                supportFragmentManager.findFragmentByTag(mainFragment.javaClass.canonicalName) as HomeFragment?
            if (fragment != null && fragment.isVisible) {
                fragment.openPurchaseFragment()
            }
        }
        // True shows the connected dialog; false shows the renderer list when on Wi-Fi and the
        // Wi-Fi prompt when not; null does nothing.
        viewModel?.connectionState?.observe(
            this
        ) { connected: Boolean? ->
            if (connected != null) {
                if (connected) {
                    val message = String.format(
                        getString(R.string.connected_to),
                        CastController.selectedDevice.value?.friendlyName
                    )
                    val titleView = FentaLinTextView(this@HomeActivity)
                    titleView.textSize = 14f
                    titleView.text = message
                    titleView.setTextColor(getColor(R.color.font_empahsised))
                    val top = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        23f,
                        resources.displayMetrics
                    )
                    val padding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        resources.displayMetrics
                    )

                    titleView.setPadding(padding.toInt(), top.toInt(), padding.toInt(), 0)
                    val builder =
                        AlertDialog.Builder(this@HomeActivity)
                    // setCustomTitle replaces the plain title, so the styled view is what displays
                    // the message.
                    builder.setTitle(message)
                    builder.setCustomTitle(titleView)
                    builder.setPositiveButton(
                        R.string.disconnect,
                        DisconnectListener(this)
                    )
                    builder.setNegativeButton(
                        R.string.cancel_bold,
                        CancelListener()
                    )
                    connectedDialog = builder.create()
                    // The dialog is not shown yet at this point, so the title view may not exist,
                    // hence the null-safe size change.
                    val alertTitle =
                        connectedDialog!!.findViewById<TextView>(android.R.id.title)
                    alertTitle?.textSize = 20f
                    connectedDialog!!.setOnShowListener(
                        ConnectionShowListener(
                            this@HomeActivity,
                        )
                    )
                    connectedDialog!!.show()
                } else {
                    if (isWifiConnected()) {
                        // A new list fragment each time, bound to both device LiveData sources of
                        // CastController.
                        rendererDialog =
                            RendererListFragment(
                                CastController.devicesLiveData,
                                CastController.otherDevicesLiveData
                            )
                        val fragmentManager = supportFragmentManager
                        rendererDialog?.show(fragmentManager, "rendererList")
                    } else {
                        showWifiNotConnectedDialog()
                    }
                }
            }
        }
        MobileAds.initialize(this)
    }

    /**
     * Open dialogs are closed before the window goes away. The renderer dialog uses
     * dismissAllowingStateLoss because state may already be saved, and any exception there is only
     * printed.
     */
    override fun onDestroy() {
        MediaFileLogger.log(tag, "onDestroy")
        if (wifiDialog?.isShowing() == true) {
            wifiDialog?.dismiss()
            wifiDialog = null

        }
        if (rendererDialog != null && rendererDialog!!.isAdded && !rendererDialog!!.isDetached) {
            try {
                rendererDialog!!.dismissAllowingStateLoss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        networkReceiver?.let { unregisterReceiver(it) }
        resumed = false
        super.onDestroy()
    }

    /**
     * Only intents carrying fragmentDestination navigate, and a name that matches neither kept
     * fragment selects mainFragment. The chosen fragment is added over the current screen and
     * pushed on the back stack under its name, so back returns to the previous screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        MediaFileLogger.log(tag, "onNewIntent$intent")
        // Makes getIntent return this newest intent rather than the one that created the activity.
        setIntent(intent)
        val extras = intent!!.extras
        if (extras != null && extras.containsKey("fragmentDestination")) {
            val fragDestinationName = extras.getString("fragmentDestination")
            MediaFileLogger.log(tag, "frag to load $fragDestinationName")
            var frag: Fragment = mainFragment
            if (fragDestinationName == screenMirroringFragment.javaClass.canonicalName) {
                frag = screenMirroringFragment
            } else if (fragDestinationName == purchaseFragment.javaClass.canonicalName) {
                frag = purchaseFragment
            }
            // The fragments are kept instances: one already on screen is not added again.
            if (frag.isAdded) return
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, frag, fragDestinationName)
            transaction.addToBackStack(fragDestinationName)
            transaction.commit()
            Log.d(
                tag,
                "new intent value fragDestinationName $fragDestinationName"
            )
        }
    }

    override fun onPause() {
        super.onPause()
        MediaFileLogger.log(tag, "onPause")
        // Cleared on every path out of the foreground, so resumed never stays true past onPause.
        resumed = false
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        MediaFileLogger.log(tag, "onpostcreate")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        MediaFileLogger.log(tag, "onRestart")
    }

    override fun onResume() {
        super.onResume()
        MediaFileLogger.log(tag, "onResume")
        if (MediaFileLogger.instance == null) {
            MediaFileLogger.instance = MediaFileLogger(this)
        }
        // With a purchase recorded, the back stack is popped back through the entry named
        // PurchaseFragment, removing it and every entry above it; if no entry has that name,
        // nothing is popped.
        if (Prefs.preferences!!.getBoolean("INAPPPURCHASE", false)) {
            supportFragmentManager.popBackStack(
                "PurchaseFragment",
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // Set last, after the pops, so those pops run while resumed is still false.
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(tag, "on saveInstanceState outState: Bundle")
        // State is being saved, after which back-stack pops and dialog dismissals would fail, so
        // resumed is cleared.
        resumed = false
    }

    override fun onStart() {
        super.onStart()
        MediaFileLogger.log(tag, "onStart")
    }

    override fun onStop() {
        super.onStop()
        MediaFileLogger.log(tag, "onStop")
        resumed = false
    }

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        Log.d(tag, "on saveInstanceState outState: Bundle, outPersistentState: PersistableBundle")
        resumed = false
    }

    /**
     * Handles each connectivity broadcast: without Wi-Fi it resets casting state, shows the prompt
     * and stops a running mirroring session; with Wi-Fi it refreshes billing and closes the
     * prompt. As an inner class it reaches the activity's dialogs and methods directly.
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isWifiConnected()) {
                MediaFileLogger.log(tag, "lost wifi")
                showWifiNotConnectedDialog()
                if (CastController.isMirroring) {
                    MediaFileLogger.log(tag, "lost wifi stop mirroring")
                    stopMirroring("lost wifi")
                }
            } else if (isWifiConnected()) {
                MediaFileLogger.log(tag, "wifi is connected")

                (applicationContext as AirBeamApplication).appContainer.billing.refresh()

                // The field is cleared even when no prompt was showing, so a later lost-Wi-Fi
                // event always builds a fresh dialog.
                if (wifiDialog != null && wifiDialog!!.isShowing()) wifiDialog!!.dismiss()
                wifiDialog = null
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Request codes compared against requestCode in onActivityResult.
         */
        const val REQUEST_CODE_MEDIA_PROJECTION = 1
        const val REQUEST_CODE_BILLING = 2
    }
}
