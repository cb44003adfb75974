package coroutines

/**
 * Forwards the completion cause unchanged to the wrapped lambda.
 */
internal class InvokeOnCompletion(
    private val handler: (Throwable?) -> Unit
) : CompletionHandlerBase() {
    override fun invoke(cause: Throwable?) = handler(cause)
}
