/*
 * Four callbacks for the outcome of starting and stopping the platform.
 */
package app.platform;

/**
 * Hears of the platform's start and stop; PlatformBinder keeps the bound ones.
 */
public interface BindListener {
    void onConnected();

    void onConnectFailed();

    void onDisconnected();

    void onDisconnectFailed();
}
