/*
 * On click, swaps a store fragment, built for this app's package name, into R.id.container of the
 * target's activity.
 */
package upgrade

import android.view.View
import androidx.fragment.app.Fragment
import com.fentalin.samsung.R
import purchase.BasePurchaseFragment

/**
 * Opens the store screen from an upgrade banner; target is the fragment that shows the banner.
 * Added to the back stack, so Back returns to that fragment.
 */
class UpgradeClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // target must be a Fragment attached to an activity, or the cast or requireContext throws.
        val fragment = target as Fragment
        val purchaseFragment = BasePurchaseFragment.StoreFragmentFactory
                .createForStore(fragment.requireContext().packageName)
        fragment.requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.container, purchaseFragment, "PurchaseFragment")
                .addToBackStack("PurchaseFragment")
                .commit()
    }
}
