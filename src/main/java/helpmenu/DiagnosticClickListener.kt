/*
 * Routes a click to one of three actions chosen by kind: open the diagnostic screen inside the
 * help menu, ask a home fragment to open its purchase screen, or pass a back press to the
 * toolbar's listener.
 */
package helpmenu

import android.view.View
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R
import diagnostic.DiagnosticFragment
import app.home2.HomeFragment

/**
 * kind 0 casts target to HelpMenuFragment, 1 to HomeFragment, any other value to FentaLinToolBar;
 * a wrong pairing throws ClassCastException on click.
 */
internal class DiagnosticClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as HelpMenuFragment
                // A new fragment is made on each click, and the named back-stack entry lets back
                // return to the help menu.
                val diagFragment = DiagnosticFragment()
                (fragment.context as HomeActivity).supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.help_menu_sub_container, diagFragment, "DiagnosticFragment")
                        .addToBackStack("DiagnosticFragment")
                        .commit()
            }
            1 -> {
                val fragment = target as HomeFragment
                fragment.openPurchaseFragment()
            }
            else -> {
                val toolbar = target as FentaLinToolBar
                // The listener is nullable, so with none set the click does nothing.
                toolbar.toolBarListener?.onBackClicked()
            }
        }
    }
}
