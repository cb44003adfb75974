/*
 * Routes clicks by id. For OnboardingPage3Fragment's id it pushes a purchase screen onto the
 * onboarding activity's back stack. For any other id it hands an ItemHolder's item to that
 * holder's listener. sourceObj must match the type its id expects, or the cast throws
 * ClassCastException.
 */
package app.onboarding

import android.view.View
import app.screens.PurchaseFragment
import com.fentalin.app.ui.onboarding.OnBoardingActivity
import com.fentalin.samsung.R
import list.ItemHolder
import purchase.BasePurchaseFragment
import purchase.HuaweiPurchaseFragment

class OnBoardingClickListener(val id: Int, val sourceObj: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (id) {
            OnboardingPage3Fragment.DEFAULT_ID -> {
                val page3Fragment = sourceObj as OnboardingPage3Fragment
                // A package name containing "huawei" selects HuaweiPurchaseFragment. Any other
                // package name, or a null context, selects PurchaseFragment.
                val fragment: BasePurchaseFragment = if (page3Fragment.context?.packageName?.contains("huawei") == true) HuaweiPurchaseFragment() else PurchaseFragment()
                val onBoardingActivity = page3Fragment.context as OnBoardingActivity
                onBoardingActivity.supportFragmentManager.beginTransaction()
                    .add(R.id.root, fragment, "PurchaseFragment")
                    .addToBackStack("PurchaseFragment")
                    .commit()
            }
            else -> {
                val holder = sourceObj as ItemHolder
                holder.listener.onItemClick(holder.item)
            }
        }
    }
}
