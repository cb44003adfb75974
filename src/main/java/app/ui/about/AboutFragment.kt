/*
 * Shows an about screen with the version name and build code read from shared preferences, plus
 * the current subscription title. onCreateView inflates the layout and checks that five required
 * views exist. It builds a ToolbarTextButtonBinding from the root and four of them, so
 * onViewCreated can only run after onCreateView returned. The fragment acts as the toolbar's
 * listener and forwards cast selection to a HomeViewModel scoped to the host activity. The
 * subscription title comes from the INAPPPURCHASE preference and from three billing product flows
 * observed for the view lifecycle.
 */
package app.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.ui.binding.ToolbarTextButtonBinding
import app.browser.NavigationClickListener
import app.cast.CastController
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.app.ui.utils.FentaLinTextView
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R
import helpmenu.SelectedDeviceObserver
import app.core.AirBeamApplication
import prefs.SharedPrefs
import androidx.viewbinding.ViewBindings

class AboutFragment : Fragment(), FentaLinToolBar.ToolBarListener {
    private val viewModel : HomeViewModel by activityViewModels()

    /**
     * Assigned only on the success path of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolbarTextButtonBinding

    override fun onCastSelectChanged(isSelected:Boolean ) {
        viewModel.setCastSelected(isSelected)
    }

    override fun onGoProClicked() {
        // Does nothing when the fragment is detached, because activity is then null.
        activity?.onBackPressed()
    }

    /**
     * Left empty, so toolbar back clicks have no effect in this fragment.
     */
    override fun onBackClicked() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.about_fragment, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.app_name_text
        // The app name view is only required, it is not kept in the binding
        if (ViewBindings.findChildViewById(view, R.id.app_name_text) as FentaLinTextView? != null) {
            // missingId is advanced before each lookup, so the exception below names the first
            // absent view; if only version_and_build is missing, the message names that ID.
            missingId = R.id.app_subscription_text
            val appSubscription = ViewBindings.findChildViewById(view, R.id.app_subscription_text) as FentaLinTextView?
            if (appSubscription != null) {
                missingId = R.id.cancelSubscriptionButton
                val cancelSubscriptionButton = ViewBindings.findChildViewById(view, R.id.cancelSubscriptionButton) as Button?
                if (cancelSubscriptionButton != null) {
                    missingId = R.id.top_toolbar
                    val topToolbar = ViewBindings.findChildViewById(view, R.id.top_toolbar) as FentaLinToolBar?
                    if (topToolbar != null) {
                        missingId = R.id.version_and_build
                        val versionAndBuild = ViewBindings.findChildViewById(view, R.id.version_and_build) as FentaLinTextView?
                        if (versionAndBuild != null) {
                            // Throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            val layout = view as ConstraintLayout
                            binding = ToolbarTextButtonBinding(
                                layout, versionAndBuild, cancelSubscriptionButton,
                                topToolbar, appSubscription
                            )
                            return layout
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A separate AboutViewModel scoped to this fragment; within this method the local name
        // shadows the activity-scoped property.
        val viewModel = ViewModelProvider(this).get(AboutViewModel::class.java)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        CastController.selectedDevice.observe(
            viewLifecycleOwner,
            SelectedDeviceObserver(this)
        )

        binding.toolbar?.toolBarListener = this

        // The preferences!! calls throw if SharedPrefs.preferences is still null. With no stored
        // keys, the text is the version string, "1.00", two spaces, the build string and then
        // "100".
        binding.subtitleText.text =
            "${resources.getString(R.string.version)} " +
              "${SharedPrefs.preferences!!.getString("VERSION_NAME","1.00" )}" +
              "  ${resources.getString(R.string.build)} ${SharedPrefs.preferences!!.getInt("VERSION_CODE",100)}"

        binding.actionButton.setOnClickListener(NavigationClickListener(this, 1))

        // Without the purchase flag, the action button is hidden but keeps its layout space, and
        // the free title is shown.
        if( !SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE",false) ) {
            binding.actionButton.visibility = View.INVISIBLE
            binding.titleText.text = getString( R.string.free_subscription )
        } else {
            val act = activity
            val app = act?.application
            val pkg = app?.packageName
            // The button is hidden only when activity, application and package name are all
            // non-null and the package name contains the given substring.
            if( act != null && app != null && pkg != null && pkg.contains("huawei") ) {
                binding.actionButton.visibility = View.INVISIBLE
            }

            (context?.applicationContext as AirBeamApplication).appContainer.billing.connect()
            (context?.applicationContext as AirBeamApplication).appContainer.billing.productFlow("mfsamspro001nt").asLiveData().observe(viewLifecycleOwner) { found ->
                if (found) {
                    // Each product observer overwrites the same title when its flow emits true.
                    // When several report true, the latest emission decides the text, and false
                    // emissions leave it unchanged.
                    binding.titleText.text = getString(R.string.monthly_subscription)
                }
            }
            (context?.applicationContext as AirBeamApplication).appContainer.billing.productFlow("mfsamspro002nt").asLiveData().observe(viewLifecycleOwner) { found ->
                if (found) {
                    binding.titleText.text = getString(R.string.yearly_subscription)
                }
            }
            (context?.applicationContext as AirBeamApplication).appContainer.billing.productFlow("mfsamspro003").asLiveData().observe(viewLifecycleOwner) { found ->
                if (found) {
                    binding.titleText.text = getString(R.string.lifetime_subscription)
                }
            }

            // Reads the preference again; if it now returns false, the free title replaces any
            // earlier text.
            if (!SharedPrefs.preferences!!.getBoolean("INAPPPURCHASE", false)) {
                binding.titleText.text = getString(R.string.free_subscription)
            }
        }

    }

}
