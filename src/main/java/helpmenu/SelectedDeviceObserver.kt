/*
 * Observes the selected renderer; each change looks up the toolbar by id in the fragment's view.
 */
package helpmenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.renderer.RemoteRenderer
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R

/**
 * Shows the toolbar's cast button as selected exactly while a TV is selected (the help screens,
 * About and the gallery).
 */
class SelectedDeviceObserver(private val fragment: Fragment) : Observer<RemoteRenderer?> {
    override fun onChanged(renderer: RemoteRenderer?) {
        // Without a view or toolbar the change is skipped; a null renderer clears the selection.
        fragment.view?.findViewById<FentaLinToolBar>(R.id.top_toolbar)?.setSelectCastButton(renderer != null)
    }
}
