/*
 * Holds no state or behaviour; the help menu requests one per fragment.
 */
package helpmenu

import androidx.lifecycle.ViewModel

class HelpMenuViewModel : ViewModel()
