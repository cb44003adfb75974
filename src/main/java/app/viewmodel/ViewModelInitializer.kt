package app.viewmodel

import androidx.lifecycle.`l0$d`
import androidx.lifecycle.r0_2

/**
 * Pairs a ViewModel class with the shared initializer used to build it.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelInitializer<T : r0_2>(
    val viewModelClass: Class<T>,
) {
    /**
     * Every instance shares this one function whatever viewModelClass is; the cast is unchecked.
     */
    val initializer: (CreationExtras) -> T = `l0$d`.k as (CreationExtras) -> T
}
