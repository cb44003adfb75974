package app.browser2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.browser.MainViewModel
import app.cast.CastController
import app.ui.binding.FragmentBrowserTabsBinding
import com.fentalin.app.ui.home.HomeActivity
import com.fentalin.app.ui.home.HomeViewModel
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R
import helpmenu.HelpMenuFragment
import app.browser2.tabs.TabItemView
import r3.BrowserTabsAdapter

class BrowserTabsFragment : Fragment(), FentaLinToolBar.ToolBarListener, BrowserTabsAdapter.OnTabClickListener {
    private var tabsAdapter: BrowserTabsAdapter? = null
    private val browserViewModel: MainViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    private lateinit var binding: FragmentBrowserTabsBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBrowserTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setToolBarListener(this)
        browserViewModel.items.observe(viewLifecycleOwner) { items ->
            items?.let {
                // Each list emission builds a new adapter, whose selected tab is set only by the
                // selectedItem observer below.
                tabsAdapter = BrowserTabsAdapter(items)
                tabsAdapter?.setOnTabClickListener(this)
                binding.browswerTabsRecyclerview.adapter = tabsAdapter
            }
        }
        CastController.state.observe(viewLifecycleOwner) {
            CastController.selectedDevice.observe(viewLifecycleOwner) { device ->
                binding.toolbar.setCastSelected(device != null)
            }
        }
        browserViewModel.selectedItem.observe(viewLifecycleOwner) { selectedItem ->
            tabsAdapter?.selectedTab = selectedItem
        }
        binding.browserNewTab.setOnClickListener {
            // The title counts from the current size, so with 3 tabs the new one is "Page 4". The
            // list is read again after addTab so the selection takes the tab now last in the view
            // model.
            browserViewModel.items.value?.let { items ->
                browserViewModel.addTab(TabItemView(originalUrl = trialGoUrl, title = "Page ${items.size + 1}"))
                browserViewModel.selectedItem.value = browserViewModel.items.value?.last()
            }

        }
        binding.browserMore.setOnClickListener {
            parentFragmentManager.commit {
                // The tag and back-stack name match so this entry can be found or popped by one
                // name.
                replace(R.id.browser_subcontent, HelpMenuFragment(), "HelpMenuFragment")
                addToBackStack("HelpMenuFragment")
            }
        }
    }
    override fun onBackClicked() {
        activity?.let {
            ((it as HomeActivity).supportFragmentManager).commit {
                replace(R.id.browser_subcontent, HelpMenuFragment(), "HelpMenuFragment")
                addToBackStack("HelpMenuFragment")
            }
        }

    }

    override fun onCastSelectChanged(selected: Boolean) {
        homeViewModel.setLoading(selected)
    }

    override fun onGoProClicked() {
        activity?.onBackPressed()
    }

    override fun onTabClicked(item: TabItemView) {
        // The selection is set before leaving so the browser screen observes the chosen tab.
        browserViewModel.selectedItem.value = item
        activity?.onBackPressed()
    }
    companion object {
        const val INITIAL_INDEX = 0
    }
}
