/*
 * Handles taps for two kinds of owner, chosen by type: for a BrowserFragment it opens a fixed
 * titled page, and for a SearchFragment it closes the on-screen keyboard.
 */
package app.browser

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import search.SearchFragment

/**
 * owner must match type: BrowserFragment for 0, SearchFragment otherwise; a mismatch throws
 * ClassCastException.
 */
class ActionClickHandler(
    val type: Int, val owner: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                owner as BrowserFragment
                // Passes a fixed title and URL, so this click always opens the same page whatever
                // is already loaded.
                owner.openUrl(
                    "Contoso Popular content", "https://www.contoso.example/"
                )
            }
            else -> {
                owner as SearchFragment
                // The keyboard service is fetched from the host activity, so the fragment must be
                // attached or requireActivity throws.
                val imm =
                    owner.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The window token of the fragment's root view names the window whose keyboard is
                // hidden; the 0 flag adds no extra hide conditions.
                imm.hideSoftInputFromWindow(owner.requireView().windowToken, 0)
            }
        }
    }


}
