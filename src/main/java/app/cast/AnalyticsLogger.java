/*
 * Forwards app events to Firebase Analytics through a static instance that must be assigned
 * elsewhere; until it is assigned, logEvent drops every call.
 */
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

    public static void logEvent(Bundle params, int eventId) {
        AnalyticsLogger logger = AnalyticsLogger.instance;
        if (logger == null) {
            return;
        }

        String appOpenEvent = "app_open";

        // Each call logs app_open and then the name mapped from eventId, both with the same
        // params; an id outside 1 to 11 throws only after app_open is already logged.
        logger.analytics.logEvent(appOpenEvent, params);

        logger.analytics.logEvent(AppEvent.eventName(eventId), params);
    }

}
