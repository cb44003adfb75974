/*
 * Turns two asynchronous results into app actions. One is a completed Play review-info request,
 * which launches the review flow. The other is a receiver-app status for a renderer picked in
 * RendererListFragment. That path moves to the main thread and, if the fragment is still attached,
 * selects the renderer and launches or prompts for the receiver app. It then publishes the status
 * to CastController.mediaType and dismisses the fragment.
 */
package app.cast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.renderer.DeviceManager;
import app.renderer.RemoteRenderer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import app.renderer2.RendererListFragment;

/**
 * One class serves two callbacks. What target and argument hold depends on the role: ReviewManager
 * and Activity for review, RendererListFragment and RemoteRenderer for status. Using it in another
 * role fails with ClassCastException.
 */
public final class ReviewCallback implements OnCompleteListener, RemoteRenderer.StatusCallback {
    public final Object argument;
    public final Object target;

    public ReviewCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onComplete(Task request) {
        ReviewManager manager = (ReviewManager) this.target;
        Activity activity = (Activity) this.argument;
        // On success the ReviewInfo is logged and passed with the activity to launchReviewFlow; on
        // failure only the exception is logged and no flow is shown.
        if (request.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.getResult();
            MediaFileLogger.log("GoogleAppstoreReview", reviewInfo.toString());
            manager.launchReviewFlow(activity, reviewInfo);
        } else {
            Exception error = request.getException();
            MediaFileLogger.log("GoogleAppstoreReview", "review error " + error.toString());
        }
    }

    @Override
    public void onStatus(int status) {
        RendererListFragment rendererListFragment = (RendererListFragment) this.target;
        RemoteRenderer renderer = (RemoteRenderer) this.argument;

        MediaFileLogger.log(rendererListFragment.TAG, "ReceiverAppStatusCallback on" + renderer.friendlyName + ", status=" +
                status + "isAdded()" + rendererListFragment.isAdded() + "isDetached" + rendererListFragment.isDetached());
        // The status arrives on the HTTP thread; selecting and dismissing run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
        // Checked inside the posted task, because the fragment may have been detached or removed
        // between the status arriving and the main thread running this.
        if (!rendererListFragment.isDetached() && rendererListFragment.isAdded()) {
            try {

                // Installed but not connected: the renderer is made current in DeviceManager
                // before its receiver app is launched.
                if (status == RemoteRenderer.ReceiverStatusCodes.INSTALLED_NOT_CONNECTED) {
                    DeviceManager.getInstance().selectRenderer(renderer);
                    renderer.launchReceiverApp(new receiver.LaunchListener());

                } else if (status == RemoteRenderer.ReceiverStatusCodes.NOT_INSTALLED) {
                    rendererListFragment.checkAndPromptReceiverAppInstallation(renderer);
                } else if (status == RemoteRenderer.ReceiverStatusCodes.INSTALLED_AND_CONNECTED) {
                    CastController.selectDevice(renderer);
                } else if (1 == status) {
                    rendererListFragment.checkAndPromptReceiverAppInstallation(renderer);
                    CastController.selectDevice(renderer);
                }
                // Reached for every status value, including ones no branch matched, so the status
                // is published and the fragment dismissed whenever it is still attached.
                CastController.mediaType.postValue(status);
                rendererListFragment.dismiss();
            } catch (IllegalStateException e) {
                MediaFileLogger.log(rendererListFragment.TAG, e.toString());
            }
        }
        });
    }
}
