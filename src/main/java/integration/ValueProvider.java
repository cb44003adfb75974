/*
 * The result is typed Object, so each implementation decides what kind of value it returns.
 */
package integration;

/**
 * Provides a value on each call.
 */
public interface ValueProvider {
    Object provide();
}
