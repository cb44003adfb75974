/*
 * Shows a web page under a toolbar, both taken from the conditions layout. onCreateView inflates
 * the layout and builds the binding. onViewCreated then uses that binding to register toolbar
 * callbacks, set the title and load the URL given in the fragment arguments. This order is
 * required because binding is lateinit and is only assigned in onCreateView.
 */
package app.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.WebViewScreenBinding
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R

class ConditionsFragment : Fragment(), FentaLinToolBar.ToolBarListener {
    private lateinit var binding: WebViewScreenBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Both views are required; if either is missing, the exception names the web view's id
        // when that is absent, and otherwise the toolbar's.
        val view = layoutInflater.inflate(R.layout.conditions_fragment, container, false)
        val webView = view.findViewById<WebView>(R.id.conditions_webview)
        val toolbar = view.findViewById<FentaLinToolBar>(R.id.top_toolbar)
        if (webView == null || toolbar == null) {
            throw NullPointerException(
                "Missing required view with ID: ${view.resources.getResourceName(if (webView == null) R.id.conditions_webview else R.id.top_toolbar)}"
            )
        }

        // The cast assumes the layout's root is a ConstraintLayout; any other root throws.
        val constraintLayout = view as ConstraintLayout

        binding = WebViewScreenBinding(constraintLayout, webView, toolbar)

        return constraintLayout
    }

    override fun onCastSelectChanged(selected: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        if (binding.webView != null)
            activity?.supportFragmentManager?.fragments
    }

    override fun onGoProClicked() {
        activity?.onBackPressed()
    }

    override fun onBackClicked() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(ConditionsViewModel::class.java)
        binding.topToolbar.setToolBarListener(this)

        val titleText = arguments?.getString("title")
        val url = arguments?.getString("url")
        if (titleText != null) {
            binding.topToolbar.setTitle(titleText)
        }
        // JavaScript is enabled before the load. The title and URL are each applied only when that
        // argument is present, so a missing url leaves nothing loaded.
        binding.webView.settings.javaScriptEnabled = true
        if (url != null) {
            binding.webView.loadUrl(url)
        }
    }
}
