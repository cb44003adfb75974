/*
 * Shows the first onboarding page by inflating activity_onboarding1 without attaching it to the
 * container, leaving that to the fragment manager.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class OnboardingPage1Fragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.fentalin.samsung.R.layout.activity_onboarding1, container, false)
    }

}
