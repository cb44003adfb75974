package coroutines

import app.util.addSuppressedSafely
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext

internal object ExceptionHandlers {
    /**
     * Handlers are discovered once, when this object is first used, through ServiceLoader with
     * this class's loader.
     */
    private val handlers: List<ExceptionHandler> = ServiceLoader.load(
        ExceptionHandler::class.java,
        ExceptionHandler::class.java.classLoader
    ).iterator().asSequence().toList()

    internal fun handleUncaught(context: CoroutineContext, exception: Throwable) {
        for (handler in handlers) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                val currentThread = Thread.currentThread()
                // A handler that rethrows the same exception passes it on unwrapped. Any other
                // failure is wrapped, with the original attached as suppressed.
                currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, if (exception === t) t else RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                    addSuppressedSafely(exception)
                })
            }
        }
        val currentThread = Thread.currentThread()
        // Failures while attaching the diagnostic are ignored.
        runCatching {
            exception.addSuppressedSafely(CoroutineDiagnostic(context))
        }
        // Even after every handler has run, the exception still reaches the thread's handler.
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }
}
