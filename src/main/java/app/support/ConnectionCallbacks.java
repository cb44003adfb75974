package app.support;

import com.google.android.gms.common.api.Status;

public final class ConnectionCallbacks extends ConnectionCallbackBase {
  public final PendingResultHolder pendingResult;

  @Override
  public final void onError(int code) {
    SessionController.LOG.debug("onError: %d", Integer.valueOf(code));
    SessionController.detach(this.pendingResult.session);
    this.pendingResult.setResult(new StatusResult(Status.C));
  }

  @Override
  public final void onDisconnected() {
    SessionController.LOG.debug("onDisconnected");
    SessionController.detach(this.pendingResult.session);
    this.pendingResult.setResult(new StatusResult(Status.A));
  }

  public ConnectionCallbacks(PendingResultHolder pendingResult) {
    this.pendingResult = pendingResult;
  }
}
