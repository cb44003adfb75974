/*
 * Handles four kinds of click, chosen by kind, and casts target to the type each branch needs. The
 * branches open an external messenger link from the help menu, hide the home banner, close the
 * renderer list and show the FAQ, or toggle password visibility in a password dialog; a wrong
 * pairing of kind and target throws ClassCastException on click.
 */
package helpmenu

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import com.fentalin.app.ui.home.HomeActivity
import app.cast.MediaFileLogger
import app.renderer2.RendererListFragment
import passwordfield.PasswordDialog
import app.home2.HomeFragment

internal class HelpMenuClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as HelpMenuFragment
                val messengerIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/msg/sampleapp/"))
                try {
                    (fragment.context as HomeActivity).startActivity(messengerIntent)
                } catch (e: ActivityNotFoundException) {
                    // When no app can open the link, the exception is only logged and the click
                    // has no visible effect.
                    Log.d("helpmenufrag", "activitynot found for fb messenger")
                }

            }
            1 -> {
                val fragment = target as HomeFragment
                fragment.binding.bannerView.visibility = View.GONE
            }
            2 -> {
                val fragment = target as RendererListFragment
                fragment.dismiss()
                // The fragment is dismissed first, so activity is checked before its fragment
                // manager is read.
                if (fragment.activity == null) {
                    MediaFileLogger.log(fragment.TAG, "activity null")
                } else {
                    // don't open the FAQ fragment again when it is already on top of the back stack
                    val fm = fragment.activity!!.supportFragmentManager
                    val stackCount = fm.backStackEntryCount
                    // With an empty back stack there is no top entry to compare, so the FAQ is
                    // shown directly.
                    if (stackCount <= 0)
                        fragment.showFaqFragment()
                    else {
                        val stackEntry = fm.getBackStackEntryAt(stackCount - 1)
                        if ("FAQFragment" != stackEntry.name)
                            fragment.showFaqFragment()
                    }
                }
            }
            else -> {
                val fragment = target as PasswordDialog
                fragment.passwordInput?.let {
                    // The cursor position is saved so it can be put back after the transformation
                    // method is swapped.
                    val start = it.selectionEnd
                    // Masked text becomes plain, and anything else becomes masked.
                    if (fragment.passwordInput?.transformationMethod is PasswordTransformationMethod)
                        fragment.passwordInput!!.transformationMethod = null
                    else
                        fragment.passwordInput!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    // Only a valid, non-negative position is restored.
                    if (start >= 0)
                        fragment.passwordInput!!.setSelection(start)
                    fragment.refresh()
                }
            }
        }
    }
}
