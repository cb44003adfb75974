/*
 * The type that SessionController holds as callbacks; SessionController.detach sets that reference
 * to null.
 */
package app.support;

/**
 * Callbacks of a session connection: an error with its code, or the end of the connection.
 */
public abstract class ConnectionCallbackBase {
    public abstract void onError(int code);

    public abstract void onDisconnected();
}
