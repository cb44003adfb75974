/*
 * Keeps the album toolbar's cast button in step with an observed renderer: any non-null renderer
 * marks it selected and null clears it.
 */
package app.album

import androidx.lifecycle.Observer
import app.renderer.RemoteRenderer
import com.fentalin.app.ui.utils.FentaLinToolBar
import com.fentalin.samsung.R

/**
 * The album toolbar's cast button shows as selected while a TV is selected.
 */
class DeviceSelectedObserver(private val fragment: AlbumContentFragment) : Observer<RemoteRenderer> {
    override fun onChanged(renderer: RemoteRenderer?) {
        // Does nothing when the fragment has no view or the view has no album toolbar.
        fragment.view?.findViewById<FentaLinToolBar>(R.id.album_toolbar)?.setSelectCastButton(renderer != null)
    }
}
