package app.cast;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    public FirebaseAnalytics analytics;
    public static AnalyticsLogger instance;

    public AnalyticsLogger(Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Does nothing until instance is set. Every call logs "app_open" and then the named event,
     * both with the same params.
     */
    public static void logEvent(Bundle params, int eventId) {
        AnalyticsLogger logger = AnalyticsLogger.instance;
        if (logger == null) {
            return;
        }

        String appOpenEvent = "app_open";

        FirebaseAnalytics openAnalytics = logger.analytics;
        openAnalytics.logEvent(appOpenEvent, params);

        FirebaseAnalytics eventAnalytics = logger.analytics;
        // An unknown id throws here, after "app_open" has already been logged.
        String s = AppEvent.eventName(eventId);
        eventAnalytics.logEvent(s, params);
    }

}
