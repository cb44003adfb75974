package app.core

import android.app.Application
import android.preference.PreferenceManager
import android.util.Log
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
        // Assigned in Application.onCreate, which runs before any activity or service is created,
        // so they can all read SharedPrefs.preferences.
        SharedPrefs.preferences = PreferenceManager.getDefaultSharedPreferences(this)
    }
}
