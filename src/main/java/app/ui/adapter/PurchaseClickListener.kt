/*
 * Opens the store's purchase screen when a purchase row is tapped. It builds a fragment for the
 * app's package name, puts it in R.id.container of the hosting activity, and adds the change to
 * the back stack so Back returns to the list.
 */
package app.ui.adapter

import android.view.View
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.samsung.R
import purchase.BasePurchaseFragment

class PurchaseClickListener(private val adapter: PopularContentsAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        val purchaseFragment = BasePurchaseFragment.StoreFragmentFactory
                .createForStore(adapter.context.packageName)
        // The adapter's context must be a HomeActivity, or this cast throws.
        val transaction =
                (adapter.context as HomeActivity).supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, purchaseFragment, "PurchaseFragment")
                .addToBackStack(null)
                .commit()
    }
}
