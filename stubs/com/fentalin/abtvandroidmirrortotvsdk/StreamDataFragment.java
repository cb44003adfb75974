package com.fentalin.abtvandroidmirrortotvsdk;

/**
 * Stand-in for the mirroring SDK's StreamDataFragment: one piece of the outgoing stream, as
 * NativeWrapper.getStreamData hands it to the app's VideoInputStream.
 */
public final class StreamDataFragment {
    private final byte[] data;

    public StreamDataFragment(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return data.length;
    }
}
