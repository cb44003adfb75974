/*
 * Builds the third onboarding page and links its button to the purchase flow. onCreateView
 * inflates the layout and checks six required views, throwing with the resource name of the first
 * absent one. It then keeps the root and the upgrade view in binding. onViewCreated runs after
 * that assignment and attaches OnBoardingClickListener to binding.label.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import app.ui.binding.TitleTextBinding
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.samsung.R

class OnboardingPage3Fragment : Fragment() {

    lateinit var binding: TitleTextBinding

    companion object {
        /**
         * OnBoardingClickListener maps this id to opening the purchase screen and treats any other
         * id as an item click.
         */
        const val DEFAULT_ID: Int = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val view = layoutInflater.inflate(R.layout.activity_onboarding3, container, false)

        val bottomGuideline = view.findViewById<Guideline>(R.id.bottom_guideline)
        // Lookups whose results are discarded, like this one, take no part in the check below.
        view.findViewById<ImageView>(R.id.imageView)
        val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)
        val proImage = view.findViewById<ImageView>(R.id.proImage)
        val proTextLayout = view.findViewById<LinearLayout>(R.id.proTextLayout)
        val skipButton = view.findViewById<FentaLinTextView>(R.id.skipButton)
        view.findViewById<LinearLayout>(R.id.textLayout)
        view.findViewById<FentaLinTextView>(R.id.textView2)
        val upgrade = view.findViewById<FentaLinTextView>(R.id.upgradeButton)

        // The first required view that is absent from the layout
        val missingId = when {
            bottomGuideline == null -> R.id.bottom_guideline
            linearLayout == null -> R.id.linearLayout
            proImage == null -> R.id.proImage
            proTextLayout == null -> R.id.proTextLayout
            skipButton == null -> R.id.skipButton
            upgrade == null -> R.id.upgradeButton
            else -> null
        }
        if (missingId != null) {
            // Only the first absent view in the when order is reported. For example, a layout
            // lacking both skipButton and upgradeButton names skipButton.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The cast succeeds only while the layout's root is a ConstraintLayout; otherwise it
        // throws ClassCastException.
        binding =
            TitleTextBinding(view as ConstraintLayout, upgrade)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.label.setOnClickListener(OnBoardingClickListener(DEFAULT_ID, this))
    }
}
