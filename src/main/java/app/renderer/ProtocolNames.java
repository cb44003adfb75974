package app.renderer;

import app.cast.MediaFileLogger;

public final class ProtocolNames {
    /** Appends the message to the builder and logs the whole text under the given tag. */
    public static void logTagged(StringBuilder builder, String message, String tag) {
        builder.append(message);
        MediaFileLogger.log(tag, builder.toString());
    }

    /**
     * Only codes 1 and 2 have names; any other code returns the text "null", never a null
     * reference.
     */
    public static String serviceEventName(int code) {
        return code != 1 ? code != 2 ? "null" : "REFRESH_COMPLETE" : "SERVICE_UPDATE";
    }

    /**
     * Only codes 1 to 3 have names, with the same "null" text otherwise.
     */
    public static String statusName(int code) {
        return code != 1 ? code != 2 ? code != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK";
    }
}
