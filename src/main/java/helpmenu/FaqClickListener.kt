package helpmenu

import android.view.View
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R
import faq.FaqFragment

/**
 * kind picks both the action and the type target is cast to: 0 expects a HelpMenuFragment, any
 * other value an FentaLinToolBar; a mismatch throws ClassCastException on click.
 */
internal class FaqClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as HelpMenuFragment
                val faqFragment = FaqFragment()
                (fragment.context as HomeActivity).supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.help_menu_sub_container, faqFragment, "FAQFragment")
                        .addToBackStack("FAQFragment")
                        .commit()
            }
            else -> {
                val toolbar = target as FentaLinToolBar
                // Does nothing when the toolbar has no listener set.
                toolbar.toolBarListener?.onCastSelectChanged(v.isSelected)
            }
        }
    }
}
