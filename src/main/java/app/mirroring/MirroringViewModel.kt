/*
 * An empty ViewModel with no fields or methods of its own.
 */
package app.mirroring

import androidx.lifecycle.ViewModel

class MirroringViewModel : ViewModel()
