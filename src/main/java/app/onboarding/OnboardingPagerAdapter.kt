package app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.p0_2

class OnboardingPagerAdapter (fm: FragmentManager, fragments: ArrayList<Fragment>) : p0_2(fm) {

    val fragments: List<Fragment> = fragments

    /**
     * Page count equals the list size; an empty list gives zero pages.
     */
    override fun c(): Int {
        return fragments.size
    }

}
