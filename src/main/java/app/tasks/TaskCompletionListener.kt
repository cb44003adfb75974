package app.tasks

import coroutines.Resumable
import coroutines.ResumableImpl
import results.createFailure
import taskapi.CompletionListener
import taskapi.TaskHandle

class TaskCompletionListener<TResult>(continuation: ResumableImpl<Any?>) :
  CompletionListener<TResult> {
  private val continuation: Resumable<Any?> = continuation

  override fun onComplete(task: TaskHandle<TResult>) {
    val e = task.exception

    // A recorded exception takes precedence over the canceled flag.
    if (e == null) {
      val canceled = task.isCanceled

      if (canceled) {
        // Cancelling with a null cause cancels the continuation without a failure reason.
        continuation.cancel(null)
      } else {
        continuation.resumeWith(task.result)
      }
    } else {
      // The exception is wrapped so the continuation resumes with a failure, not a value.
      continuation.resumeWith(createFailure(e))
    }
  }
}
