package app.dispatch

import ce.k_2

class CancelHandlerCallback(
    handler: HandlerContext,
    callback: DispatchTask
) : k_2(1), (Throwable?) -> Unit {
  val handler: HandlerContext = handler
  val callback: Runnable = callback

  /**
   * The cause is ignored, null included; only the pending callback is removed.
   */
  override fun invoke(cause: Throwable?) {
    handler.handler.removeCallbacks(callback)
  }
}
