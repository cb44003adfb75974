/*
 * Ties a SessionController to a StatusResult; result stays null until setResult, and each later
 * call overwrites it.
 */
package app.support;

/**
 * The pending result of a call on a session; it is set once the call ends.
 */
public final class PendingResultHolder {
    public final SessionController session;
    private StatusResult result;

    public PendingResultHolder(SessionController session) {
        this.session = session;
    }

    public void setResult(StatusResult result) {
        this.result = result;
    }
}
