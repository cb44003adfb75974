/*
 * Handles clicks for two owners chosen by type: for a BrowserFragment it reloads the page, and
 * otherwise it opens the other-apps screen inside the help menu.
 */
package app.browser

import android.view.View
import androidx.fragment.app.Fragment
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.samsung.R
import helpmenu.HelpMenuFragment
import otherapps.OtherAppsFragment

/**
 * Type 0 requires a BrowserFragment; any other value requires a HelpMenuFragment, and a mismatch
 * throws ClassCastException.
 */
class MenuClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener  {

    override fun onClick(view: View?) {
        when (type) {
            0-> {
                fragment as BrowserFragment
                // Reloads whatever page the web view currently shows.
                fragment.webView.reload()
            }
            else -> {
                fragment as HelpMenuFragment
                val otherAppsFragment = OtherAppsFragment()
                val context = fragment.context
                // Requires a HelpMenuFragment attached to HomeActivity; the new screen replaces
                // the sub-container's content and is added to the back stack, so Back returns to
                // the previous screen.
                val supportFragmentManager = (context as HomeActivity).supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.help_menu_sub_container, otherAppsFragment, "OtherAppsFragment")
                transaction.addToBackStack("OtherAppsFragment")
                transaction.commit()
            }
        }
    }


}
