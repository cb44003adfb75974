package app.viewmodel

import androidx.lifecycle.r0_2
import androidx.lifecycle.u0_2

/**
 * Factory that builds a ViewModel with the initializer registered for its class.
 * When several initializers match, the last one wins.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelInitializerFactory(
    vararg initializers: ViewModelInitializer<*>
) : u0_2.b_2 {

    val initializers = initializers

    /**
     * Every matching initializer runs and the last match's result is returned; with no match at
     * all, the call throws IllegalArgumentException.
     */
    override fun <T : r0_2> b(modelClass: Class<T>, extras: MutableCreationExtras): T {
        var viewModel: T? = null
        for (initializer in initializers) {
            if (initializer.viewModelClass == modelClass) {
                val model = initializer.initializer(extras)
                viewModel = model as? T
            }
        }
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
