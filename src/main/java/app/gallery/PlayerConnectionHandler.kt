package app.gallery

import androidx.lifecycle.Observer
import app.renderer.RemoteRenderer
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R

/**
 * The gallery toolbar's cast button shows as selected while a TV is selected.
 */
class PlayerConnectionHandler(private val fragment: GalleryFragment) : Observer<RemoteRenderer> {
    override fun onChanged(renderer: RemoteRenderer?) {
        fragment.view?.findViewById<FentaLinToolBar>(R.id.top_toolbar)?.setSelectCastButton(renderer != null)
    }
}
