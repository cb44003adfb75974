package coroutines

/**
 * Adds nothing to CompletionHandlerBase.
 */
internal abstract class CompletionHandlerNode : CompletionHandlerBase()
