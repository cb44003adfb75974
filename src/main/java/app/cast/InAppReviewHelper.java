package app.cast;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewException;

import d8.p2_2;

public final class InAppReviewHelper {

    public static void requestReview(Context context, Activity mActivity) {
        // Prefers the application context so the Activity is not held by the manager. Falls back
        // to the given context if that is null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        lb.d_2 manager = new lb.d_2(new lb.g_2(appContext));
        lb.g_2 service = manager.a;
        p2_2 logger = lb.g_2.c;
        logger.e("requestInAppReview (%s)", service.b);
        ob.l_2 request;
        // Without the Play Store service, the request completes at once with a ReviewException,
        // and ReviewCallback logs the error.
        if (service.a == null) {
            logger.c("Play Store app is either not installed or not the official version");
            ReviewException error = new ReviewException();
            request = new ob.l_2<>();
            synchronized (request.a) {
                if (request.c) {
                    throw new IllegalStateException("Task is already complete");
                }
                request.c = true;
                request.e = error;
            }
            request.b.b(request);
        } else {
            ob.i_2 source = new ob.i_2();
            service.a.b(new lb.e_2(service, source, source), source);
            request = source.a;
        }
        ReviewCallback callback = new ReviewCallback(manager, mActivity);
        ob.k_2 mainExecutor = ob.d_2.a;
        // The callback runs on the main executor, where it may start the review activity.
        request.b.a(new ob.e_2(mainExecutor, callback));
        request.c();
    }
}
