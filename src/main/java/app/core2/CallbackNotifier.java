/*
 * Runnable that passes the owner's current target to a callback and does nothing when the target
 * reference is empty.
 */
package app.core2;

public final class CallbackNotifier implements Runnable
{
    public final CallbackRegistry owner;
    public final TargetCallback callback;
    public final String key;

    @Override
    public final void run() {

        if (owner.targetRef.get() != null) {
            try {
                callback.deliver(owner.targetRef.get());
            }
            catch (Exception ex) {
                // Any exception from deliver stops here; the owner sees only a false result under
                // this key.
                owner.reportResult(key, false);
            }
        }
    }

    public CallbackNotifier(final CallbackRegistry owner, final TargetCallback callback, final String key) {

        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }
}
