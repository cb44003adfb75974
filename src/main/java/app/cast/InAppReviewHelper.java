/*
 * Starts the Play in-app review: it asks the ReviewManager for review info and leaves launching
 * the flow to ReviewCallback once that request completes.
 */
package app.cast;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class InAppReviewHelper {

    public static void requestReview(Context context, Activity mActivity) {
        // Prefers the application context for creating the manager, falling back to the passed
        // context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        ReviewManager manager = ReviewManagerFactory.create(appContext);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Manager as target and activity as argument match the review role of ReviewCallback.
        ReviewCallback callback = new ReviewCallback(manager, mActivity);
        request.addOnCompleteListener(callback);
    }
}
