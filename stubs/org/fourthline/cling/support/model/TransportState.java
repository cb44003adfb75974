// A stand-in for Cling's org.fourthline.cling.support.model.TransportState (not served here): the
// AVTransport states; any other value is CUSTOM, carrying the text it was read from.
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED,
    PLAYING,
    TRANSITIONING,
    PAUSED_PLAYBACK,
    PAUSED_RECORDING,
    RECORDING,
    NO_MEDIA_PRESENT,
    CUSTOM;

    private String value;

    TransportState() {
        this.value = name();
    }

    public String getValue() {
        return value;
    }

    public TransportState setValue(String value) {
        this.value = value;
        return this;
    }

    public static TransportState valueOrCustomOf(String s) {
        for (TransportState state : values()) {
            if (state != CUSTOM && state.name().equals(s)) {
                return state;
            }
        }
        return CUSTOM.setValue(s);
    }
}
