package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Supplies the context used as a scope's context.
 */
internal interface ContextOwner {
    fun scopeContext(): CoroutineContext
}
