package app.dispatch

import ke.i_2
import ke.j

class DispatchTask(
    continuation: j,
    handler: HandlerContext
) : Runnable {
  val continuation: i_2 = continuation
  val handler: HandlerContext = handler

  /**
   * The continuation gets the same handler this task was built with.
   */
  override fun run() {
    continuation.n(handler)
  }
}
