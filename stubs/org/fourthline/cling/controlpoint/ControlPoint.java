// A stand-in for Cling's org.fourthline.cling.controlpoint.ControlPoint (not served here).
package org.fourthline.cling.controlpoint;

/**
 * Here execute returns void, whereas Cling's returns a Future.
 */
public interface ControlPoint {
    /** Runs the action on a background thread; its callback reports the outcome. */
    void execute(ActionCallback callback);

    /** Sends an SSDP search; answering devices reach the registry's listeners. */
    void search();
}
