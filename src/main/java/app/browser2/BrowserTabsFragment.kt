/*
 * Shows the browser's open tabs in a list and lets the user pick one, open a new one or leave the
 * screen. The tab list and the selected tab live in a BrowserViewModel scoped to the host
 * activity, so picking a tab writes it there and then goes back, letting the earlier screen read
 * the choice. Toolbar presses arrive through the listener methods, and cast state is passed on to
 * the shared HomeViewModel.
 */
package app.browser2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import app.browser.BrowserViewModel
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
    val browserViewModel: BrowserViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    lateinit var binding: FragmentBrowserTabsBinding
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
        // Every emission builds a fresh adapter, so the click listener is attached again each
        // time; the adapter only learns the selected tab when selectedItem next emits.
        browserViewModel.items.observe(viewLifecycleOwner) { items ->
            items?.let {
                tabsAdapter = BrowserTabsAdapter(items)
                tabsAdapter?.setOnTabClickListener(this)
                binding.browswerTabsRecyclerview.adapter = tabsAdapter
            }
        }
        CastController.selectedDevice.observe(viewLifecycleOwner, ToolbarCastObserver(this, 0))
        browserViewModel.selectedItem.observe(viewLifecycleOwner) { selectedItem ->
            tabsAdapter?.selectedTab = selectedItem
        }
        binding.browserNewTab.setOnClickListener(BrowserClickHandler(this, 0))
        binding.browserMore.setOnClickListener(BrowserOptionsClickHandler(this, 0))
    }
    override fun onBackClicked() {
        // The cast assumes the host is a HomeActivity; the help menu takes over browser_subcontent
        // and is put on the back stack so back returns here.
        activity?.let {
            ((it as HomeActivity).supportFragmentManager).commit {
                replace(R.id.browser_subcontent, HelpMenuFragment(), "HelpMenuFragment")
                addToBackStack("HelpMenuFragment")
            }
        }

    }

    override fun onCastSelectChanged(selected: Boolean) {
        homeViewModel.setCastSelected(selected)
    }

    override fun onGoProClicked() {
        activity?.onBackPressed()
    }

    override fun onTabClicked(item: TabItemView) {
        // The selection is stored before going back so the screen returned to already sees the
        // chosen tab.
        browserViewModel.selectedItem.value = item
        activity?.onBackPressed()
    }
}
