/*
 * A single method hands a CallbackTarget something and may throw any exception.
 */
package app.core2;

/**
 * A callback to deliver to a target.
 */
public interface TargetCallback {
    void deliver(CallbackTarget target) throws Exception;
}
