package app.dispatch

import ke.z_2

/**
 * Exception handler that ignores every exception it receives.
 */
class MainExceptionHandler : ud.a_2(z_2.a_2.a), z_2 {

  @Volatile
  private var _preHandler: Any? = this

  /**
   * Returns Unit for every exception, so nothing is rethrown.
   */
  override fun i(context: ud.f_2, exception: Throwable) = Unit
}
