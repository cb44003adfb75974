/*
 * Builds a plain-text message of the app name followed by its Play Store page address, taken from
 * the running package name, and offers it through a chooser.
 */
package helpmenu

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.fentalin.samsung.R

/**
 * "Recommend": shares the app's store link through the system's share sheet.
 */
internal class RecommendClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        val context = fragment.requireContext()
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) +
                " https://play.google.com/store/apps/details?id=" + context.packageName)
        fragment.startActivity(Intent.createChooser(share, context.getString(R.string.recommend)))
    }
}
