/*
 * Holds the browser screen's shared state as LiveData: the open tabs, the selected tab, the
 * requests to close all tabs or open a new one, and the history page.
 */
package app.browser

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import info.InfoData
import java.util.ArrayList
import app.browser2.tabs.TabItemView

class BrowserViewModel(

) : ViewModel() {

    /**
     * Only selectedItem and historyPage accept null values.
     */
    @JvmField val items = MutableLiveData<ArrayList<TabItemView>>()

    @JvmField val selectedItem = MutableLiveData<TabItemView?>()

    @JvmField val closeAllTabsRequested = MutableLiveData<Boolean>()

    @JvmField val newTabRequested = MutableLiveData<Boolean>()

    @JvmField val historyPage = MutableLiveData<InfoData?>()

}
