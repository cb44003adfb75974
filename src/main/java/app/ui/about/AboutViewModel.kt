/*
 * Holds no state; each fragment gets its own through ViewModelProvider.
 */
package app.ui.about

import androidx.lifecycle.ViewModel

class AboutViewModel : ViewModel()
