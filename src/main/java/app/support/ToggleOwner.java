/*
 * volatile makes a write through setEnabled visible to the next read on other threads.
 */
package app.support;

/**
 * Holds an on/off state that a ToggleListener switches.
 */
public class ToggleOwner {
    public volatile boolean enabled;

    public static void setEnabled(ToggleOwner owner, boolean enabled) {
        owner.enabled = enabled;
    }
}
