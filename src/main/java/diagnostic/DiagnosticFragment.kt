/*
 * Inflates its layout, then in onViewCreated reads the shared logger's device details into the
 * text view and wires the send button to build an ACTION_SEND intent.
 */
package diagnostic

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.cast.MediaFileLogger
import com.fentalin.samsung.R

/**
 * Shows the device details the log file starts with and sends them, with the log file when there
 * is one, through the system's share sheet.
 */
class DiagnosticFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.diagnostic_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val logger = MediaFileLogger.instance
        // With no logger or no details this is an empty string, so the view and the sent text are
        // empty rather than null.
        val info = logger?.deviceInfo?.trim() ?: ""
        view.findViewById<TextView>(R.id.diagnostic_info).text = info
        view.findViewById<View>(R.id.send_button).setOnClickListener {
            // info is read once when the view is made, so details that change afterwards are not
            // sent.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.send_diagnostics))
                .putExtra(Intent.EXTRA_TEXT, info)
            // The read-permission flag lets the chosen app open the log through its URI; with no
            // URI only the text goes out.
            logger?.logFileUri?.let { send.putExtra(Intent.EXTRA_STREAM, it).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
            startActivity(Intent.createChooser(send, getString(R.string.send_diagnostics)))
        }
    }
}
