/*
 * Launcher activity that sets up shared process-wide state before sending the user to onboarding
 * or home. onCreate sets the orientation, creates the file logger, stores the Wi-Fi IPv4 address
 * in MediaUtil and preferences, and empties the CastController device lists. It then loads the
 * alias tables into DeviceManager, starts DLNA and fling discovery, creates the analytics logger
 * and replaces the RemoteConfigFetcher. Most of these singletons are created only while their
 * instance is null, so a later launch in the same process reuses them. checkPrivacyAndNavigate
 * runs partway through onCreate, and since finish does not leave the method, the setup after it
 * still runs.
 */
package com.fentalin.app.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.cast.AnalyticsLogger
import app.cast.CastController
import app.cast.MediaFileLogger
import app.cast.MediaUtil
import app.cast.RemoteConfigFetcher
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.onboarding.OnBoardingActivity
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.samsung.R
import prefs.SharedPrefs
import privacy.AgreeClickListener
import privacy.DenyClickListener
import privacy.PrivacyDismissListener
import privacy.PrivacyShowListener
import app.renderer.DeviceManager
import app.renderer.DlnaService
import app.renderer.FlingController
import app.renderer.ProtocolNames

open class SplashScreen : AppCompatActivity() {

    companion object {
        const val NO_FLAG = 0
    }

    private val logTag = "SplashScreen"

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = when (resources.getBoolean(R.bool.isTablet)) {
            true -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        val view = layoutInflater.inflate(R.layout.activity_splash_screen, null, false)
            ?: throw NullPointerException("rootView")
        val root = view as FrameLayout
        // The logger has to exist before the first MediaFileLogger.log call below.
        if (MediaFileLogger.instance == null) {
            MediaFileLogger.instance = MediaFileLogger(this)
        }
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo = wifiManager.connectionInfo
        // If connectionInfo is null, the !! throws a NullPointerException and onCreate stops here.
        val intIp = connectionInfo!!.ipAddress
        // The int holds the address with its first octet in the lowest byte. Example: 0x0101A8C0
        // gives 0xC0=192, 0xA8=168, 0x01=1, 0x01=1, so the result is 192.168.1.1.
        val ip = String.format(
            "%d.%d.%d.%d",
            intIp and 0xff,
            intIp shr 8 and 0xff,
            intIp shr 16 and 0xff,
            intIp shr 24 and 0xff
        )
        var speed = connectionInfo.linkSpeed
        ProtocolNames.logTagged(
            StringBuilder("Network SSID: = ${connectionInfo.ssid}\n speed :${speed}\ntxLinkSpeedMbps:${connectionInfo.txLinkSpeedMbps}\nrxLinkSpeedMbps${connectionInfo.rxLinkSpeedMbps}" +
                    "\n ipAddress= "),
            ip,
            "Util"
        )
        // The address is computed only while MediaUtil.currentIpAddress is null. Once set, it is
        // kept even if the network changes.
        if (MediaUtil.currentIpAddress == null) {
            // This decodes the same way as above, but reads from a fresh WifiManager lookup.
            val intIp = (getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo!!.ipAddress

            MediaUtil.currentIpAddress = String.format(
                "%d.%d.%d.%d",
                intIp and 0xff,
                intIp shr 8 and 0xff,
                intIp shr 16 and 0xff,
                intIp shr 24 and 0xff,
            )
        }

        Log.d("Util", "curIp=" + MediaUtil.currentIpAddress)
        // commit writes synchronously. If preferences or currentIpAddress is null, nothing is
        // stored.
        MediaUtil.currentIpAddress?.let { currentIp ->
            SharedPrefs.preferences?.edit()?.putString(
                "IP_ADDRESS", currentIp
            )?.commit()
        }

        MediaFileLogger.log(
            logTag,
            "packageName=${packageName}" + "app packageName" + application.packageName
        )
        // A package name other than this exact literal throws out of onCreate, so none of the
        // setup below runs.
        if (application.packageName != "com.fentalin.samsung") {
            throw Exception("not our app")
        }

        (CastController.devices).clear()
        (CastController.otherDevices).clear()
        // The LiveData is given the emptied lists so observers see no devices before discovery
        // starts again.
        CastController.devicesLiveData.value = CastController.devices
        CastController.otherDevicesLiveData.value = CastController.otherDevices

        MediaFileLogger.log(
            CastController.TAG,
            "DummyMirrorToTVSDK init Screen Mirroring Samsung TV"
        )
        // This runs only while aliases is null. The call further down sets them again regardless,
        // replacing whatever table this sets.
        if (DeviceManager.getInstance().aliases == null) {
            DeviceManager.getInstance().setAliases(DeviceManager.readJson(this, R.raw.aliases))
        }
        // This starts the next activity and calls finish. It returns early only when it shows the
        // privacy dialog, and the service setup below runs in either case.
        checkPrivacyAndNavigate()

        CastController.loadDevices()

        MediaFileLogger.log(logTag, "startDLNAService")
        // DLNA is started only when no instance exists, so a relaunch in the same process does not
        // start a second one.
        if (DlnaService.instance == null) {
            DlnaService.start(applicationContext, false)
        }

        if (FlingController.instance == null) {
            FlingController.instance = FlingController(applicationContext)
        }

        // Discovery is started on every launch, even when the instance already existed.
        FlingController.instance?.startDiscovery()
        DeviceManager.getInstance().setAliases(DeviceManager.readJson(this, R.raw.aliases))
        DeviceManager.getInstance().modelManufacturerAliases =
            DeviceManager.readJson(this, R.raw.aliasmanufacturer)

        if (AnalyticsLogger.instance == null) {
            AnalyticsLogger.instance = AnalyticsLogger(applicationContext)
        }
        AnalyticsLogger.logEvent(null, 1)

        // Each launch replaces the shared fetcher with a new one.
        RemoteConfigFetcher.sharedInstance = RemoteConfigFetcher()
    }

    /**
     * If PRIVACY is unset and the package name contains the marker, this shows the policy dialog
     * and returns without starting an activity. In every other case the ONBOARDING preference
     * chooses between onboarding and home, and the splash finishes.
     */
    fun checkPrivacyAndNavigate() {

        // The privacy dialog is only shown for Huawei builds.
        if (!SharedPrefs.preferences!!.getBoolean("PRIVACY", false)) {
            if (application.packageName.contains("huawei")) {
                MediaFileLogger.log(logTag, "showPrivacyPolicy")
                val title = FentaLinTextView(this)
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                title.text = getString(R.string.privacy_policy)
                title.setTextColor(resources.getColor(R.color.font_empahsised))
                // These convert dp to pixels using the display density. At density 2.0, 24dp is
                // 48px and 16dp is 32px, and toInt truncates any fraction.
                val topPadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    resources.displayMetrics
                )
                val sidePadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    resources.displayMetrics
                )
                val sidePaddingPx = sidePadding.toInt()
                val topPaddingPx = topPadding.toInt()
                title.setPadding(sidePaddingPx, topPaddingPx, sidePaddingPx, 0)
                val message = FentaLinTextView(this)
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // Without LinkMovementMethod, the anchors in the HTML below would render but could
                // not be tapped.
                message.movementMethod = LinkMovementMethod.getInstance()
                message.text = Html.fromHtml(
                    "<b>${
                        String.format(
                            getString(
                                R.string.privacy_policy_msg1
                            ), getString(R.string.app_name)
                        )
                    } </b><a href='http://links.example/terms'>Terms & conditions</a>" +
                            " & <a href='http://links.example/privacy'>Privacy Policy</a> <b>${getString(R.string.privacy_policy_msg2)}</b>"
                )
                message.setPadding(sidePaddingPx, topPaddingPx, sidePaddingPx, 0)
                val privacyDialog = AlertDialog.Builder(this)
                    .setCustomTitle(title)
                    .setView(message)
                    .setPositiveButton(R.string.agree, AgreeClickListener(this))
                    .setNegativeButton(R.string.deny, DenyClickListener(this))
                    .setOnDismissListener(PrivacyDismissListener(this))
                    .create()

                // The 15dp spacing and the float sidePadding go to the show listener, which gets
                // the dialog and this activity.
                val dialogSpacing = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15f,
                    resources.displayMetrics
                )
                privacyDialog.setOnShowListener(
                    PrivacyShowListener(
                        privacyDialog,
                        this,
                        sidePadding,
                        dialogSpacing
                    )
                )
                // Showing a dialog on a destroyed activity fails, so that case is skipped.
                if (!isDestroyed) {
                    privacyDialog.show()
                }
                // This returns before the navigation below, so no activity is started here while
                // the dialog is up.
                return
            }
        }

        // Example: ONBOARDING false opens OnBoardingActivity, and true opens HomeActivity. Both
        // branches then finish the splash.
        if (!SharedPrefs.preferences!!.getBoolean("ONBOARDING", false)) {
            startActivity(
                Intent(
                    this,
                    OnBoardingActivity::class.java
                )
            )
            finish()
        } else {
            startActivity(
                Intent(
                    this,
                    HomeActivity::class.java
                )
            )
            finish()
        }
    }
}
