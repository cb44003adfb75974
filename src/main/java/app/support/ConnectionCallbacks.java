/*
 * Completes a held pending result when a connection ends. Each callback logs, detaches the
 * holder's session through SessionController, then sets a status result.
 */
package app.support;

import com.google.android.gms.common.api.Status;

public final class ConnectionCallbacks extends ConnectionCallbackBase {
  public final PendingResultHolder pendingResult;

  @Override
  public final void onError(int code) {
    SessionController.LOG.debug("onError: %d", Integer.valueOf(code));
    SessionController.detach(this.pendingResult.session);
    // An error is reported as an internal-error status, set only after the session is detached.
    this.pendingResult.setResult(new StatusResult(Status.RESULT_INTERNAL_ERROR));
  }

  @Override
  public final void onDisconnected() {
    SessionController.LOG.debug("onDisconnected");
    SessionController.detach(this.pendingResult.session);
    // A plain disconnect completes the same result with a success status instead.
    this.pendingResult.setResult(new StatusResult(Status.RESULT_SUCCESS));
  }

  public ConnectionCallbacks(PendingResultHolder pendingResult) {
    this.pendingResult = pendingResult;
  }
}
