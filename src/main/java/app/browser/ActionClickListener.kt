/*
 * Dispatches three unrelated button actions by an integer type, casting the stored fragment to the
 * class that branch expects. Type 0 shows the browser's overflow menu, type 1 pushes the about
 * screen into the help menu, and any other value resets all cast-device lists and restarts
 * discovery. The reset branch touches shared singletons (DeviceCache, DeviceManager,
 * FlingController, CastController, CastDiscoveryManager), so it affects every screen that reads
 * them. It ends by showing a progress view and scheduling a follow-up task 15 seconds later.
 */
package app.browser

import app.ui.about.AboutFragment
import android.os.Handler
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import app.cast.AnalyticsLogger
import cast.DeviceCache
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.samsung.R
import compat.DelayedTask
import helpmenu.HelpMenuFragment
import app.renderer.CastController
import app.renderer.CastDiscoveryManager
import app.renderer.DeviceManager
import app.renderer.DlnaService
import app.renderer.FlingController
import app.renderer2.RendererListFragment

/**
 * Any type other than 0 or 1 selects the discovery reset, so the fragment must then be a
 * RendererListFragment or the cast throws.
 */
class ActionClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener  {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                fragment as BrowserFragment
                val context = fragment.requireContext()
                val buttonView = fragment.binding.moreButton
                // Anchored to the more button, so the menu opens beside it.
                val popupMenu = PopupMenu(context, buttonView)
                popupMenu.menuInflater.inflate(R.menu.popup_browser_more, popupMenu.menu)
                // Item taps are routed to OverflowMenuListener, which receives the same fragment.
                popupMenu.setOnMenuItemClickListener(OverflowMenuListener(fragment))
                popupMenu.show()
            }
            1 -> {
                fragment as HelpMenuFragment
                val aboutFragment = AboutFragment()
                val context = fragment.context
                // Assumes the fragment is hosted in HomeActivity; another host, or a detached
                // fragment with a null context, makes this cast throw.
                val supportFragmentManager = (context as HomeActivity).supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.help_menu_sub_container, aboutFragment, "AboutFragment")
                // Adding to the back stack lets Back remove the about screen and restore the
                // previous one in the container.
                transaction.addToBackStack("AboutFragment")
                transaction.commit()
            }
            else -> {
                fragment as RendererListFragment
                // Reset the device lists and restart the discovery services
                fragment.renderers.clear()
                fragment.otherRenderers.clear()
                DeviceCache.devices.clear()
                DeviceCache.services.clear()
                val deviceManager = DeviceManager.getInstance()
                deviceManager.primaryDevices.clear()
                deviceManager.secondaryDevices.clear()
                deviceManager.cachedRenderers.clear()
                DlnaService.stop()
                DlnaService.stop()
                // Restarted with the fragment's activity, which is null if the fragment is
                // detached at click time.
                DlnaService.start(fragment.activity, true)
                val hostActivity = fragment.activity
                // An existing FlingController is reused and only asked to scan again.
                if (FlingController.instance == null) {
                    FlingController.instance = FlingController(hostActivity)
                }
                FlingController.instance.startDiscovery()
                val currentActivity = fragment.activity
                // Unlike the other controllers, a new CastDiscoveryManager replaces any existing
                // one on every refresh.
                CastDiscoveryManager.instance = CastDiscoveryManager(currentActivity)
                if (CastController.instance == null) {
                    CastController.instance = CastController(currentActivity)
                }
                AnalyticsLogger.logEvent(null, 5)
                // The message is hidden and the spinner shown until the delayed task runs.
                fragment.binding.message.visibility = View.GONE
                fragment.binding.progress.visibility = View.VISIBLE
                // Handler() binds to the current thread's looper, the main thread here, so
                // DelayedTask runs on it after 15000 ms.
                Handler().postDelayed(DelayedTask(fragment), 15000L)
            }
        }
    }


}
