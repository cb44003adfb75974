/*
 * Builds a dialog with a password field and a checkbox side by side. onCreateDialog creates both
 * views and keeps them in fields so that refresh and the checkbox's click handler can reach them.
 * It calls refresh once before the dialog exists. The OK button has no listener, so pressing it
 * only closes the dialog.
 */
package passwordfield

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fentalin.samsung.R
import helpmenu.HelpMenuClickListener

/**
 * A password field with a show/hide toggle; the toggle's clicks go to HelpMenuClickListener,
 * which switches the masking and calls refresh().
 */
class PasswordDialog : DialogFragment() {
    var passwordInput: EditText? = null
    private var showToggle: CheckBox? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val input = EditText(context)
        // The password variation gives the field a masking transformation from the start, so the
        // first refresh leaves the box unchecked.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        input.hint = getString(R.string.password)
        val toggle = CheckBox(context)
        toggle.setOnClickListener(HelpMenuClickListener(3, this))
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        // A width of 0 with weight 1 lets the field take all the width the checkbox leaves.
        layout.addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        layout.addView(toggle)
        passwordInput = input
        showToggle = toggle
        // refresh runs after both fields are assigned; before that, its null checks would leave
        // the box untouched.
        refresh()
        return AlertDialog.Builder(context).setView(layout).setPositiveButton(R.string.okay, null).create()
    }

    /** The toggle shows as checked while the password is shown in plain text. */
    fun refresh() {
        showToggle?.isChecked = passwordInput?.transformationMethod == null
    }
}
