package coroutines

import app.util.resumeCancellableWith
import dispatch.restoreThreadContext
import dispatch.updateThreadContext
import errors.handleCoroutineException
import jobstate.COMPLETING_WAITING_CHILDREN
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletionHandlerException

internal abstract class AbstractCoroutine<T>(parentContext: CoroutineContext, active: Boolean) : JobSupportBase(active), Continuation<T>, ContextOwner {
    /**
     * Links to the Job found in the parent context, if there is one.
     */
    init {
        initParentJob(parentContext[Job])
    }


    /**
     * Adding this to parentContext replaces any element under the same key.
     */
    final override val context: CoroutineContext = parentContext + this

    final override fun scopeContext(): CoroutineContext = context

    final override fun isActive(): Boolean = super.isActive()

    final override fun cancellationExceptionMessage(): String = "${javaClass.simpleName} was cancelled"

    final override fun handleOnCompletionException(exception: CompletionHandlerException) {
        handleCoroutineException(context, exception)
    }

    final override fun nameString(): String = super.nameString()

    final override fun onCompletionState(state: Any?) {
        if (state is CompletedExceptionally) {
            val cause = state.cause
        }
    }

    final override fun resumeWith(result: Result<T>) {
        val exception = result.exceptionOrNull()
        // A failure is wrapped in CompletedExceptionally. On success, the value itself is passed.
        val state = makeCompletingOnce(if (exception != null) CompletedExceptionally(exception, false) else result.getOrNull())
        // Completion continues once the children are done.
        if (state === COMPLETING_WAITING_CHILDREN) return
        onCompletionInternal(state)
    }

    internal open fun onCompletionInternal(state: Any?): Unit {
        afterCompletion(state)
    }

    fun startCoroutineMode(start: CoroutineStart, receiver: AbstractCoroutine<T>, block: suspend AbstractCoroutine<T>.() -> T) {
        when (start) {
            // A synchronous throw completes this coroutine with the failure and is also rethrown
            // to the caller.
            CoroutineStart.DEFAULT -> try {
                block.createCoroutineUnintercepted(receiver, this).intercepted().resumeCancellableWith(Result.success(Unit), null)
            } catch (t: Throwable) {
                resumeWith(Result.failure(t))
                throw t
            }
            // A lazy coroutine is not started here.
            CoroutineStart.LAZY -> Unit
            // Uses plain resume rather than resumeCancellableWith.
            CoroutineStart.ATOMIC -> block.createCoroutineUnintercepted(receiver, this).intercepted().resume(Unit)
            CoroutineStart.UNDISPATCHED -> {
                // Runs the block in the current thread with this coroutine's context installed.
                val value = try {
                    val context = this.context
                    val oldValue = updateThreadContext(context, null)
                    try {
                        // The suspend lambda is called directly with receiver and continuation. It
                        // returns COROUTINE_SUSPENDED if it suspended.
                        @Suppress("UNCHECKED_CAST")
                        (block as Function2<AbstractCoroutine<T>, Continuation<T>, Any?>).invoke(receiver, this)
                    } finally {
                        // The previous thread context is restored even when the block throws.
                        restoreThreadContext(context, oldValue)
                    }
                } catch (t: Throwable) {
                    resumeWith(Result.failure(t))
                    // The failure completes this coroutine and is not rethrown, unlike in DEFAULT.
                    return
                }
                // A suspended block delivers its result later through resumeWith.
                if (value !== COROUTINE_SUSPENDED) {
                    @Suppress("UNCHECKED_CAST")
                    resumeWith(Result.success(value as T))
                }
            }
        }
    }
}
