/*
 * Static helpers: one maps numeric event ids to the event names logged to analytics, one appends
 * home tiles to a list, and one forwards a message with a number to the media file log.
 */
package app.cast;

import app.home.Tile;

import java.util.ArrayList;

/**
 * Maps event ids to names.
 */
public final class AppEvent {

    /**
     * Ids 1 to 11 map to fixed names, for example 6 gives MIRRORING_STARTED; throw null raises a
     * NullPointerException, so callers must stay within that range.
     */
    public static String eventName(int eventId) {
        switch (eventId) {
            case 1:
                return "APP_STARTED";
            case 2:
                return "FLING_DEVICE_DETECTED";
            case 3:
                return "NO_TV_FOUND";
            case 4:
                return "DEVICE_SELECTED";
            case 5:
                return "DEVICELIST_REFRESH";
            case 6:
                return "MIRRORING_STARTED";
            case 7:
                return "MIRRORING_STOPPED";
            case 8:
                return "MIRRORING_ERROR";
            case 9:
                return "LATENCY";
            case 10:
                return "REVIEW_TRIGGERED";
            case 11:
                return "FIRETV_FOUND";
            default:
                throw null;
        }
    }

    /**
     * The list is raw, so nothing checks its element type; each call appends one new Tile built
     * from the four values in order.
     */
    public static void addTile(String label, int iconRes, String subtitle, String link, ArrayList tiles) {
        tiles.add(new Tile(label, iconRes, subtitle, link));
    }

    /**
     * The number is appended directly with no separator, so "latency " and 42 log as "latency 42".
     */
    public static void logEvent(String message, int value, String tag) {
        String messagePlusValue = message + value;
        MediaFileLogger.log(tag, messagePlusValue);
    }
}
