/*
 * Callback interface that receives an analytics event's origin and its parameter bundle.
 */
package analytics;

import android.os.Bundle;

/**
 * Told of an analytics event: where it comes from and its parameters.
 */
public interface AnalyticsListener {
    void onAnalyticsEvent(String origin, Bundle bundle);
}
