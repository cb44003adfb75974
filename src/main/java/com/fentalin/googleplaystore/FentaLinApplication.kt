/*
 * The application entry point. After the parent's setup, it installs the default shared
 * preferences and obtains the billing data source with the in-app, subscription and promo SKU
 * lists. It marks that source as not connected and hands it to a new AppContainer.
 */
package com.fentalin.googleplaystore

import android.preference.PreferenceManager
import android.util.Log
import app.core.AirBeamApplication
import billing.BillingComponent
import com.fentalin.app.purchase.billing.BillingDataSource
import prefs.SharedPrefs

class FentaLinApplication : AirBeamApplication() {
  val logTag = "googleplaystore.FentaLinApplication"
  override val TAG: String get() = logTag

  /**
   * The billing source is fetched twice with the same arguments, and the second result is asserted
   * non-null with !!, so a null there throws during startup.
   */
  override fun onCreate() {
    super.onCreate()
    Log.d(TAG, "onCreate")

    // Preference instance.
    SharedPrefs.preferences = PreferenceManager.getDefaultSharedPreferences(this)

    // Create BillingDataSource
    BillingDataSource.getInstance(this, BillingComponent.inAppSkus, BillingComponent.subsSkus, BillingComponent.promoSkus)?.connectionState?.value = false

    // Create our AppContainer to hold objects that we want to construct only one instance of.
    appContainer = AirBeamApplication.AppContainer(BillingDataSource.getInstance(this, BillingComponent.inAppSkus, BillingComponent.subsSkus, BillingComponent.promoSkus)!!)
  }

}
