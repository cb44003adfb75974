package search

import androidx.fragment.app.Fragment

/**
 * The search screen; its callers only hide the keyboard from its view.
 */
class SearchFragment : Fragment()
