/*
 * Turns a PlatformStates value into a name for logs; any other number, such as 7, comes back as
 * UNKNOWN(7) rather than throwing.
 */
package app.names;

import app.states.PlatformStates;

public final class StateNames {
    public static String name(int state) {
        switch (state) {
            case PlatformStates.STOPPED:
                return "STOPPED";
            case PlatformStates.STARTING:
                return "STARTING";
            case PlatformStates.STARTED:
                return "STARTED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }
}
