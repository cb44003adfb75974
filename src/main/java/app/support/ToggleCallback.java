/*
 * Two-method listener; implementers decide what each switch does.
 */
package app.support;

/**
 * Told when something is switched on or off.
 */
public interface ToggleCallback {
    void enable();

    void disable();
}
