/*
 * Forwards every click to launchPurchase on the fragment it was built with; the clicked view is
 * ignored.
 */
package app.screens

import android.view.View

/**
 * The purchase screen's continue button: launches the billing flow for the selected plan.
 */
class ContinueClickListener(private val fragment: PurchaseFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.launchPurchase()
    }
}
