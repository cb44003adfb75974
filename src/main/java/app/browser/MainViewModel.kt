package app.browser

import androidx.lifecycle.d0_2
import androidx.lifecycle.r0_2
import info.InfoData
import java.util.ArrayList
import app.browser2.tabs.TabItemView

class MainViewModel(

) : r0_2() {

    /**
     * Only selectedItem and info accept null values.
     */
    val items = d0_2<ArrayList<TabItemView>>()

    val selectedItem = d0_2<TabItemView?>()

    val loading = d0_2<Boolean>()

    val refreshing = d0_2<Boolean>()

    val info = d0_2<InfoData?>()

}
