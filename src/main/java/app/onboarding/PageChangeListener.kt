/*
 * Back-stack callback for the onboarding activity: on every push or pop it logs the entry count
 * under the activity's tag and changes nothing else.
 */
package app.onboarding

import androidx.fragment.app.FragmentManager
import app.cast.MediaFileLogger
import com.fentalin.app.ui.onboarding.OnBoardingActivity

/**
 * Logs the onboarding back stack as the purchase screen opens over the pages and closes.
 */
class PageChangeListener(private val activity: OnBoardingActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        MediaFileLogger.log(activity.logTag, "back stack entries: ${activity.supportFragmentManager.backStackEntryCount}")
    }
}
