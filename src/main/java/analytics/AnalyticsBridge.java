/*
 * Forwards analytics events to Firebase Analytics. The constructor gets the FirebaseAnalytics
 * instance for the given context and wraps it in a MeasurementService. logEvent then reaches that
 * instance through measurementService.eventLogger, and only the event name and its parameter
 * bundle get there.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The analytics role of CastServiceProcessor: hands events on to Firebase Analytics through the
 * measurement service's event logger.
 */
public final class AnalyticsBridge {
    /**
     * Public and final, so callers can also reach the same FirebaseAnalytics instance directly
     * through eventLogger.
     */
    public final MeasurementService measurementService;

    public AnalyticsBridge(Context context) {
        this.measurementService = new MeasurementService(FirebaseAnalytics.getInstance(context));
    }

    /**
     * Logs the event under its name with its parameters. Firebase Analytics' logEvent takes only
     * these two, so the origin, the two flags and the time are not passed on.
     */
    public void logEvent(String origin, String name, Bundle params, boolean flag1, boolean flag2, long timeMillis) {
        measurementService.eventLogger.logEvent(name, params);
    }

    /** Holds the logger the events go to. */
    public static final class MeasurementService {
        public final FirebaseAnalytics eventLogger;

        MeasurementService(FirebaseAnalytics eventLogger) {
            this.eventLogger = eventLogger;
        }
    }
}
