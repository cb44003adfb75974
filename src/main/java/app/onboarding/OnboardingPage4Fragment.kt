/*
 * Builds the fourth onboarding page. onCreateView inflates its layout and verifies that seven
 * required views exist, throwing with the name of the first absent one. It then keeps the root and
 * the description view in binding. onViewCreated runs after that assignment and sets
 * binding.caption to the onBoarding4desc string formatted with the app name.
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
import app.ui.binding.CaptionTextBinding
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.samsung.R

class OnboardingPage4Fragment : Fragment() {

    lateinit var binding: CaptionTextBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val view = layoutInflater.inflate(R.layout.activity_onboarding4, container, false)

        val allowButton = view.findViewById<FentaLinTextView>(R.id.allowButton)
        val bottomGuideline = view.findViewById<Guideline>(R.id.bottom_guideline)
        // The left, right and top guidelines are looked up but never checked, so a layout without
        // them still passes.
        view.findViewById<Guideline>(R.id.left_guideline)
        val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)
        val description = view.findViewById<FentaLinTextView>(R.id.onBoarding4desc)
        val heading = view.findViewById<FentaLinTextView>(R.id.onBoarding4heading)
        val image = view.findViewById<ImageView>(R.id.onbardingimage4)
        val permissionSkipButton = view.findViewById<FentaLinTextView>(R.id.permissionSkipButton)
        view.findViewById<Guideline>(R.id.right_guideline)
        view.findViewById<Guideline>(R.id.top_guideline)

        // The first required view that is absent from the layout
        val missingId = when {
            allowButton == null -> R.id.allowButton
            bottomGuideline == null -> R.id.bottom_guideline
            linearLayout == null -> R.id.linearLayout
            description == null -> R.id.onBoarding4desc
            heading == null -> R.id.onBoarding4heading
            image == null -> R.id.onbardingimage4
            permissionSkipButton == null -> R.id.permissionSkipButton
            else -> null
        }
        if (missingId != null) {
            // Branch order decides what is reported: a layout missing both heading and image names
            // onBoarding4heading.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The root must be a ConstraintLayout for this cast to succeed.
        binding =
            CaptionTextBinding(view as ConstraintLayout, description)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // String.format fills the placeholder in onBoarding4desc with app_name. For example, a
        // text "Let %s help" with app name X reads "Let X help".
        binding.caption.text = String.format(getString(R.string.onBoarding4desc),getString(R.string.app_name));
    }
}
