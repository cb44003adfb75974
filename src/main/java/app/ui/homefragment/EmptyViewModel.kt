/*
 * Declares a ViewModel subclass that adds no fields or methods.
 */
package app.ui.homefragment

import androidx.lifecycle.ViewModel

class EmptyViewModel : ViewModel()
