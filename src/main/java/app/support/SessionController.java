/*
 * Holds one session's connection callbacks and a shared debug Logger; detach sets the callbacks to
 * null and ignores a null session.
 */
package app.support;

import android.util.Log;

/**
 * A session with the callbacks attached to its connection.
 */
public final class SessionController {
    public static final Logger LOG = new Logger("SessionController");

    public ConnectionCallbackBase callbacks;

    /** Takes the connection callbacks off the session. */
    public static void detach(SessionController session) {
        if (session != null) {
            session.callbacks = null;
        }
    }

    /** Debug lines with a format and its arguments, under one tag. */
    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public void debug(String format, Object... args) {
            // Without arguments the format is logged as it is, so a literal % needs no escaping;
            // otherwise String.format fills it in.
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
