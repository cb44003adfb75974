/*
 * Prepares process-wide state at startup: onCreate points SharedPrefs at the default preferences,
 * then stores the installed version name and code there. AppContainer wraps a billing data source
 * in a BillingComponent that is reachable under two property names. appContainer is lateinit, so
 * reading it before it is assigned throws.
 */
package app.core

import android.app.Application
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import billing.BillingComponent
import com.fentalin.app.purchase.billing.BillingDataSource
import prefs.SharedPrefs

@Suppress("MemberVisibilityCanBePrivate")
open class AirBeamApplication : Application() {
    open val TAG = "app.FentaLinApplication"

    class AppContainer(billingDataSource: BillingDataSource) {
        val billing = BillingComponent(billingDataSource)
        val billingComponent get() = billing
    }

    lateinit var appContainer: AppContainer

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        SharedPrefs.preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The About screen shows the manifest's version name and code from these two entries.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // This runs after SharedPrefs.preferences is assigned, so the !! holds. apply() saves
        // without blocking, and the long version code is narrowed to Int.
        SharedPrefs.preferences!!.edit().putString("VERSION_NAME", packageInfo.versionName)
            .putInt("VERSION_CODE", PackageInfoCompat.getLongVersionCode(packageInfo).toInt()).apply()
    }
}
