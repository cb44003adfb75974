/*
 * Inflates a fixed layout and adds no behaviour; everything it shows comes from that layout.
 */
package faq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fentalin.samsung.R

/**
 * The FAQ screen (tag "FAQFragment"), opened from the help menu and from the device list's
 * "where is my TV".
 */
class FaqFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.faq_fragment, container, false)
}
