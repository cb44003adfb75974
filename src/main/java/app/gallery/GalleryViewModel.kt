/*
 * Declares a ViewModel with no state or members of its own.
 */
package app.gallery

import androidx.lifecycle.ViewModel

class GalleryViewModel : ViewModel() {

}
