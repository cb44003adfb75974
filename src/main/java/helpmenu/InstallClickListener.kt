/*
 * The target is cast to HomeFragment only for kind 1; any other kind ignores the click.
 */
package helpmenu

import android.view.View
import app.cast.CastController
import app.home2.HomeFragment

/**
 * kind 1: the install button of the home screen's allow-connection banner opens the receiver's
 * installation page on the selected TV and hides the banner.
 */
internal class InstallClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            val fragment = target as HomeFragment
            // With no TV selected, the page is not opened, but the banner is still hidden.
            CastController.selectedDevice.value?.launchInstallationPage()
            fragment.binding.allowConnection.visibility = View.GONE
        }
    }
}
