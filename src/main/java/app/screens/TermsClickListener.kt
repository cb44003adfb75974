/*
 * Forwards each click to showWebPage with a fixed terms address and the localized title string;
 * neither type nor the clicked view changes what opens.
 */
package app.screens

import android.view.View
import com.fentalin.samsung.R

/**
 * The purchase screen's terms link: opens the terms page. type is the id of the action, 0 the
 * only one.
 */
class TermsClickListener(private val type: Int, private val fragment: PurchaseFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showWebPage("http://links.example/terms", fragment.getString(R.string.terms_and_conditions))
    }
}
