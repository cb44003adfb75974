/*
 * Logs errors to Android's log under the fixed "SdkLog" tag, together with the throwable's stack
 * trace.
 */
package app.core2;

import android.util.Log;

/**
 * The SDK's log lines, under one tag.
 */
public final class SdkLog {
    private static final String TAG = "SdkLog";

    private SdkLog() {
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
