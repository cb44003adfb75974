/*
 * A ViewModel with no state, obtained per fragment by ConditionsFragment.
 */
package app.screens

import androidx.lifecycle.ViewModel

class ConditionsViewModel : ViewModel()
