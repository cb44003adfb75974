/*
 * Plain int constants for the platform states, with ordinal turning one into a zero-based index.
 */
package app.states;

/**
 * The platform binder's states: stopped (1), starting (2), started (3). ordinal gives their
 * order 0, 1, 2, so a stopped platform (also after unbind) is started again by the next bind.
 */
public final class PlatformStates {
    public static final int STOPPED = 1;
    public static final int STARTING = 2;
    public static final int STARTED = 3;

    public static int ordinal(int state) {
        // Example: STARTING gives 2 - 1 = 1.
        return state - STOPPED;
    }
}
