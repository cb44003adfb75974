package coroutines

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

internal class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    val thread: Thread,
    val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true) {
    override fun afterCompletion(state: Any?) {
        // Wakes the waiting thread when completion runs on another thread. Completing on that
        // thread itself needs no unpark.
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread)
        }
    }
}
