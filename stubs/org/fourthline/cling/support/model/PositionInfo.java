// A stand-in for Cling's org.fourthline.cling.support.model.PositionInfo (not served here): the
// answer to GetPositionInfo.
package org.fourthline.cling.support.model;

public class PositionInfo {
    /**
     * This stub holds only RelTime; Cling's PositionInfo also keeps track, duration, metadata, URI
     * and absolute counters.
     */
    private final String relTime;

    public PositionInfo(String relTime) {
        this.relTime = relTime;
    }

    /** RelTime (H+:MM:SS[.F]) in whole seconds; 0 when absent or not a time. */
    public long getTrackElapsedSeconds() {
        if (relTime == null) {
            return 0;
        }
        String[] parts = relTime.trim().split(":");
        if (parts.length != 3) {
            return 0;
        }
        try {
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60
                    + (long) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
