/*
 * Routes log messages and timer hooks through a replaceable LogDelegate. The default delegate
 * writes to the java.util.logging logger named WhisperLink at the matching level. The static log
 * methods check the delegate for null first, so setting it to null turns logging off. Timer calls
 * only reach startTimer and stopTimer, which the default delegate leaves empty.
 */
package app.common;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

public final class WhisperLog {
    /**
     * Volatile, so a delegate swapped on one thread is seen by logging calls on other threads.
     */
    public static volatile LogDelegate delegate = new LogDelegate() {
        // Without a throwable the text is "tag - message"; with one, that text is followed by a
        // newline and the full stack trace, printed into the same buffer.
        public static String formatMessage(String tag, String message, Throwable throwable) {
            if (throwable == null) {
                return tag + " - " + message;
            }
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            stringWriter.write(tag);
            stringWriter.write(" - ");
            stringWriter.write(message);
            stringWriter.write("\n");
            throwable.printStackTrace(printWriter);
            // Flushes the PrintWriter so the whole trace is in the StringWriter before it is read.
            printWriter.flush();
            return stringWriter.toString();
        }

        @Override
        public final void fine(String tag, String message, Throwable throwable) {
            Logger.getLogger("WhisperLink").fine(formatMessage(tag, message, throwable));
        }

        @Override
        public final void warning(String tag, String message, Exception exception) {
            Logger.getLogger("WhisperLink").warning(formatMessage(tag, message, exception));
        }

        @Override
        public final void severe(String tag, String message, Throwable throwable) {
            Logger.getLogger("WhisperLink").severe(formatMessage(tag, message, throwable));
        }

        @Override
        public final void info(String tag, String message, Exception exception) {
            Logger.getLogger("WhisperLink").info(formatMessage(tag, message, exception));
        }

        @Override
        public final void startTimer() {
        }

        @Override
        public final void stopTimer() {
        }
    };

    public static void logFine(String tag, String message, Throwable throwable) {
        if (delegate != null) {
            delegate.fine(tag, message, throwable);
        }
    }

    public static void logWarning(String tag, String message, Exception exception) {
        if (delegate != null) {
            delegate.warning(tag, message, exception);
        }
    }

    public static void logSevere(String tag, String message, Throwable throwable) {
        if (delegate != null) {
            delegate.severe(tag, message, throwable);
        }
    }

    public static void logInfo(String tag, String message, Exception exception) {
        if (delegate != null) {
            delegate.info(tag, message, exception);
        }
    }

    /**
     * Calls startTimer on the delegate if one is set; the tag returned to the caller is null.
     */
    public static LogDelegate.LogTag createTimer() {
        if (delegate != null) {
            delegate.startTimer();
        }
        return null;
    }

    public static void recordTimerEvent(LogDelegate.LogTag logTag, String name, LogDelegate.TimerEvent timerEvent, double value) {
        // stopTimer is called only when a delegate is set and the name is non-empty and does not
        // contain "amzn.reg"; the other arguments do not affect the call.
        if (name != null && name.length() != 0 && !name.contains("amzn.reg") && delegate != null) {
            delegate.stopTimer();
        }
    }

    /**
     * Receives every message sent through the static log methods; warning and info accept only an
     * Exception, while fine and severe accept any Throwable.
     */
    public interface LogDelegate {
        void fine(String tag, String message, Throwable throwable);

        void warning(String tag, String message, Exception exception);

        void severe(String tag, String message, Throwable throwable);

        void info(String tag, String message, Exception exception);

        void startTimer();

        void stopTimer();

        public enum TimerEvent {
            COUNTER,
            START_TIMER,
            STOP_TIMER,
            REMOVE_TIMER,
            ADD_TIMER,
            RECORD
        }

        interface LogTag {
        }
    }
}
