package app.browser

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import search.SearchFragment

/**
 * data must match type: BrowserFragment for 0, SearchFragment otherwise; a mismatch throws
 * ClassCastException.
 */
class ActionClickHandler(
    val type: Int, val data: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                data as BrowserFragment
                data.openUrl(
                    "Contoso Popular content", "https://www.contoso.example/"
                )
            }
            else -> {
                data as SearchFragment
                val imm =
                    data.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // requireView throws when the fragment has no view.
                imm.hideSoftInputFromWindow(data.requireView().windowToken, 0)
            }
        }
    }


}
