/*
 * Reads the history once, when the view is made, and lists each page by its title or URL. A pick
 * hands the page to the activity-scoped BrowserViewModel and pops this screen.
 */
package history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.browser.BrowserViewModel
import app.database.HistoryDatabaseHelper
import com.fentalin.samsung.R

/**
 * The browser history, newest first; a picked page opens in the browser.
 */
class HistoryFragment : Fragment() {
    /**
     * Scoped to the activity, so other fragments of the same activity see the historyPage set
     * here.
     */
    private val browserViewModel: BrowserViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val helper = HistoryDatabaseHelper(requireContext())
        val pages = helper.history
        // Closed right after the read, since the pages are already in memory.
        helper.close()
        val list = view.findViewById<ListView>(R.id.history_list)
        // A null or empty title shows the URL instead.
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, pages.map { if (it.title.isNullOrEmpty()) it.url else it.title })
        list.setOnItemClickListener { _, _, position, _ ->
            browserViewModel.historyPage.value = pages[position]
            parentFragmentManager.popBackStack()
        }
    }
}
