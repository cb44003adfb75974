/*
 * Styles the fragment's rationale dialog once it is shown. Both buttons get the regular font in
 * bold, and the negative button gets a muted colour. The message text is set to 14sp, with side
 * and top padding taken from the fragment and no bottom padding.
 */
package app.mirroring

import android.content.DialogInterface
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.fentalin.samsung.R

class DialogShowListener(private val fragment: ScreenMirroringFragment) : DialogInterface.OnShowListener {

  override fun onShow(dialog: DialogInterface) {
    // Every step reads fragment.rationaleDialog rather than the dialog passed in, and each is
    // null-safe, so nothing changes if that field is null.
    val negBtn = fragment.rationaleDialog?.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)
    negBtn?.setTypeface(ResourcesCompat.getFont(fragment.requireContext(), R.font.roboto_regular), Typeface.BOLD)
    negBtn?.setTextColor(fragment.resources.getColor(R.color.font_deempahsised))
    val posBtn = fragment.rationaleDialog?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
    posBtn?.setTypeface(ResourcesCompat.getFont(fragment.requireContext(), R.font.roboto_regular), Typeface.BOLD)
    val textView = fragment.rationaleDialog?.findViewById<TextView>(android.R.id.message)
    textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    textView?.setPadding(fragment.dialogSidePaddingPx.toInt(), fragment.messageTopPaddingPx.toInt(), fragment.dialogSidePaddingPx.toInt(), 0)
  }

}
