// A stand-in for Cling's org.fourthline.cling.support.model.TransportInfo (not served here): the
// answer to GetTransportInfo.
package org.fourthline.cling.support.model;

public class TransportInfo {
    private final TransportState currentTransportState;

    public TransportInfo(String currentTransportState) {
        this.currentTransportState = currentTransportState != null
                ? TransportState.valueOrCustomOf(currentTransportState) : null;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }
}
