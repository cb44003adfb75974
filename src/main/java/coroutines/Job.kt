package coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * As a context element, a job is found in a context through the Key below.
 */
interface Job : CoroutineContext.Element {
    fun getCancellationException(): CancellationException

    fun isActive(): Boolean

    fun cancel(cause: CancellationException?)

    /**
     * Fires handler upon completion of this job.
     */
    fun invokeOnCompletion(onCancelling: Boolean = false, invokeImmediately: Boolean = true, handler: (Throwable?) -> Unit): DisposableHandle

    fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle

    fun start(): Boolean

    /**
     * Attaches [child] to this job.
     */
    fun attachChild(child: JobSupportBase): ChildHandle

    /**
     * Lets context[Job] look up the job in a context.
     */
    companion object Key : CoroutineContext.Key<Job> {
        public const val INITIAL: Int = 0

    }
}
