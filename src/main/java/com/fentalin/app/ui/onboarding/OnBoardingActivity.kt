/*
 * Runs the first-launch onboarding flow. It builds a pager over three page fragments, picks the
 * screen orientation from the tablet flag, and sends each page button either to another pager
 * index or to the home screen. The continue button checks the INAPPPURCHASE preference and the
 * billing component to choose between pager index 2 and home. onResume checks the state again when
 * the activity returns: a recorded purchase pops the fragment back stack, and a granted permission
 * on an OnboardingPage4Fragment page leads home.
 */
package com.fentalin.app.ui.onboarding

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.PlaybackStateHandler
import app.brands.PermissionUtils
import app.cast.MediaFileLogger
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.utils.OnBoardingViewPager
import com.fentalin.samsung.R
import app.core.AirBeamApplication
import app.onboarding.OnboardingPage1Fragment
import app.onboarding.OnboardingPage2Fragment
import app.onboarding.OnboardingPage3Fragment
import app.onboarding.OnboardingPage4Fragment
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.OnboardingViewModel
import app.onboarding.PageChangeListener
import prefs.SharedPrefs
import androidx.viewbinding.ViewBindings

class OnBoardingActivity : AppCompatActivity() {

    lateinit var permissionUtils: PermissionUtils

    companion object {
        const val NO_FLAG = 0
    }

    private val storagePermission = android.Manifest.permission.READ_EXTERNAL_STORAGE
    private val permissionRequestCode = 100
    lateinit var binding: PlaybackStateHandler
    var logTag = "OnBoardingFragment"
    var fragments: ArrayList<Fragment> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The R.bool.isTablet resource decides this, so resource qualifiers pick landscape or
        // portrait rather than any check at runtime.
        requestedOrientation = when (resources.getBoolean(R.bool.isTablet)) {
            true -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        permissionUtils = PermissionUtils(this)
        // The layout is inflated and bound by hand. A root that is not a FrameLayout throws
        // ClassCastException, and a missing view_pager id throws NullPointerException naming that
        // resource.
        val view = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
        val root = view as FrameLayout
        val viewPager = ViewBindings.findChildViewById(view, R.id.view_pager) as OnBoardingViewPager?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager))
        // Later methods reach the pager only through binding.viewPager, so binding must be set
        // before any click handler or onResume runs.
        binding = PlaybackStateHandler(root, root, viewPager)
        setContentView(root)
        val viewModel  = ViewModelProvider(this).get(OnboardingViewModel::class.java)
        val fragmentManager = supportFragmentManager

        // The order of this list sets the pager indices used in onBoardingPageButton: 0 is the
        // first page, 1 is where get started goes and 2 is where continue goes.
        fragments = arrayListOf<Fragment>()
        fragments.add(OnboardingPage1Fragment())
        fragments.add(OnboardingPage2Fragment())
        fragments.add(OnboardingPage3Fragment())

        permissionUtils.isGranted(storagePermission)
        Log.d(logTag,"getFragments: " + SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false) + " ${fragments.size}")
        val adapter =  OnboardingPagerAdapter(fragmentManager, fragments)
        (binding.viewPager as OnBoardingViewPager).adapter = adapter
        supportFragmentManager.addOnBackStackChangedListener(PageChangeListener(this))
    }

    /**
     * Click handler dispatched by the clicked view's id. Any id not listed here does nothing.
     */
    fun onBoardingPageButton(view: View) {
        Log.d(logTag, "getStartedButton: getStartedButton" +  (binding.viewPager as OnBoardingViewPager).currentItem)
        when (view.id) {
            R.id.getStartedButton -> {
                (binding.viewPager as OnBoardingViewPager).setCurrentItem(1)

            }
            R.id.continueButton -> {
                // The Pro page (index 2) is shown only when INAPPPURCHASE is unset and the billing
                // component reports no purchase. Any other case goes straight home.
                val showNextPage = !SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false) && !(applicationContext as AirBeamApplication).appContainer.billingComponent.isPurchased()
                    // Example: INAPPPURCHASE false and isPurchased() false gives showNextPage
                    // true, so the pager moves to index 2. If either one is true, the activity
                    // goes home.
                    if(showNextPage) {
                        (binding.viewPager as OnBoardingViewPager).setCurrentItem(2)
                    }else {
                        permissionUtils.isGranted(storagePermission)
                        navigateToHome()
                    }
            }
            R.id.skipButton -> {
                permissionUtils.isGranted(storagePermission)
                navigateToHome()
            }
            R.id.allowButton -> {
                permissionUtils.isGranted(storagePermission)
                navigateToHome()
            }
            R.id.permissionSkipButton -> {
                navigateToHome()
            }
        }
    }

    /**
     * Calling finish after startActivity takes onboarding off the task, so Back from home does not
     * return here.
     */
    fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Once the purchase is recorded, pop the top entry off the back stack if there is one.
        try {

            // The count check makes the pop run only when there is an entry. Any exception from
            // the pop is printed, and onResume goes on to the page check.
            if (SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false) && supportFragmentManager.backStackEntryCount > 0 )
            supportFragmentManager.popBackStackImmediate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val pageNo = (binding.viewPager as OnBoardingViewPager).currentItem
        // The bounds check keeps fragments[pageNo] valid, and pageNo > 0 excludes the first page.
        // If allowButton is not found, the safe call gives null, the comparison is false, and
        // nothing happens.
        if(pageNo > 0 && pageNo < fragments.size && fragments[pageNo] is OnboardingPage4Fragment) {
            if(permissionUtils.isGranted(storagePermission) && findViewById<TextView>(R.id.allowButton)?.visibility == View.VISIBLE ) {
                navigateToHome()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        MediaFileLogger.log(HomeActivity::class.java.simpleName, "requestCode $requestCode resultCode $resultCode")
        when (requestCode) {
            2 -> {
                MediaFileLogger.log(logTag, "billing request result code = ${resultCode}")
                (applicationContext as AirBeamApplication).appContainer.billingComponent
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as returned when the request is interrupted, is ignored.
        // Only the first entry is read because this activity asks for one permission under
        // permissionRequestCode.
        if (grantResults.isNotEmpty() && requestCode == permissionRequestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               navigateToHome()
            } else {
               shouldShowRequestPermissionRationale(storagePermission)
            }
        }
    }
}
