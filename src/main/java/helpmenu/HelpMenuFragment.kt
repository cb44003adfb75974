/*
 * Shows the help menu screen, wires its buttons to click listeners that open sub-screens or
 * outside actions, and acts as its own toolbar's listener. The binding is set in onCreateView and
 * the listeners are attached in onViewCreated, which therefore must run after it. Cast selection
 * from the toolbar is pushed into the home view model shared across the activity.
 */
package helpmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.browser.ActionClickListener
import app.browser.MenuClickListener
import app.cast.CastController
import app.cast.CastState
import app.ui.binding.HelpMenuBinding
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R

class HelpMenuFragment : Fragment(), FentaLinToolBar.ToolBarListener {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: HelpMenuBinding

    /**
     * A back click from the toolbar is ignored on this screen.
     */
    override fun onBackClicked() {
    }

    override fun onCastSelectChanged(isSelected: Boolean) {
        // HomeViewModel is activity-scoped, so the cast-selected state is shared with other fragments of
        // the same activity.
        homeViewModel.setCastSelected(isSelected)
    }

    /**
     * Here the go-pro action only triggers the activity's back handling.
     */
    override fun onGoProClicked() {
        activity?.onBackPressed()
    }

    private val homeViewModel: HomeViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = HelpMenuBinding.inflate(layoutInflater, container, false)
       return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


            val viewModel = ViewModelProvider(this).get(HelpMenuViewModel::class.java)

            val castState:LiveData<CastState> = CastController.state

            val selectedDeviceObserver = SelectedDeviceObserver(this)
            // Observation is tied to the view lifecycle, so it stops when the view is destroyed.
            CastController.selectedDevice.observe(viewLifecycleOwner, selectedDeviceObserver)


            // topToolbar is nullable in the binding, so without a toolbar no listener is set.
            binding.topToolbar?.toolBarListener = this
            binding.aboutAppText.text = resources.getString(R.string.about) + " " + resources.getString(R.string.app_name)
            // In the FAQ, diagnostic and help-menu listeners, kind 0 is the branch that casts
            // target to this fragment.
            binding.faqButton.setOnClickListener(FaqClickListener(0,this))
            binding.sendDiagnosticButton.setOnClickListener(DiagnosticClickListener(0,this))
            binding.facebookButton.setOnClickListener(HelpMenuClickListener(0,this))
            binding.recommendButton.setOnClickListener(RecommendClickListener(this,0))
            binding.aboutButton.setOnClickListener(ActionClickListener(this,1))
            binding.otherApps.setOnClickListener(MenuClickListener(this,1))


    }
}
