package app.cast;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.renderer.DeviceManager;
import app.renderer.RemoteRenderer;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import app.renderer2.RendererListFragment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

/**
 * One class serves three callbacks. What target and argument hold depends on the role: lb.d_2 and
 * Activity for review, RendererListFragment and RemoteRenderer for status, d_2 and the connection
 * task for remote config. Using it in another role fails with ClassCastException.
 */
public final class ReviewCallback implements ob.a_2, RemoteRenderer.StatusCallback, x9.a_2 {
    public final Object argument;
    public final Object target;

    public ReviewCallback(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void a(ob.l_2 request) {
        lb.d_2 manager = (lb.d_2) this.target;
        Activity activity = (Activity) this.argument;
        if (request.b()) {
            ReviewInfo reviewInfo = (ReviewInfo) request.a();
            MediaFileLogger.log("GoogleAppstoreReview", reviewInfo.toString());

            // When reviewInfo.b() is true, no dialog is shown and the flow ends with a task
            // already completed with a null result.
            if (reviewInfo.b()) {
                // finish with an already completed task
                ob.l_2 completed = new ob.l_2<>();
                // A new task is never complete, so the check cannot throw here. Completion is set
                // under the task's lock before listeners are notified.
                synchronized (completed.a) {
                    if (completed.c) {
                        throw new IllegalStateException("Task is already complete");
                    }
                    completed.c = true;
                    completed.d = null;
                }
                completed.b.b(completed);
                return;
            }

            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewInfo.a());
            // Passes the current system UI visibility so the review dialog can match the window.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            ob.i_2 result = new ob.i_2();
            intent.putExtra("result_receiver", new lb.c_2(manager.b, result));
            activity.startActivity(intent);
        } else {
            Exception error;
            // The error is read under the same lock that completion writes under.
            synchronized (request.a) {
                error = request.e;
            }
            MediaFileLogger.log("GoogleAppstoreReview", "review error " + error.toString());
        }
    }

    @Override
    public void onStatus(int status) {
        RendererListFragment rendererListFragment = (RendererListFragment) this.target;
        RemoteRenderer renderer = (RemoteRenderer) this.argument;

        MediaFileLogger.log(rendererListFragment.TAG, "ReceiverAppStatusCallback on" + renderer.friendlyName + ", status=" +
                status + "isAdded()" + rendererListFragment.isAdded() + "isDetached" + rendererListFragment.isDetached());
        // Acts only while the fragment is attached, because dismissing a detached fragment can
        // throw IllegalStateException.
        if (!rendererListFragment.isDetached() && rendererListFragment.isAdded()) {
            try {

                // Status 3 launches the receiver app, 2 prompts to install it, 0 selects the
                // device, and 1 both prompts and selects.
                if (status == 3) {
                    DeviceManager.getInstance().currentRenderer = renderer;
                    renderer.launchReceiverApp(new receiver.LaunchListener());

                } else if (status == 2) {
                    rendererListFragment.checkAndPromptReceiverAppInstallation(renderer);
                } else if (status == 0) {
                    CastController.selectDevice(renderer);
                } else if (1 == status) {
                    rendererListFragment.checkAndPromptReceiverAppInstallation(renderer);
                    CastController.selectDevice(renderer);
                }
                // Runs for every status, including unknown ones.
                CastController.mediaType.postValue(status);
                rendererListFragment.dismiss();
            } catch (IllegalStateException e) {
                MediaFileLogger.log(rendererListFragment.TAG, e.toString());
            }
        }
    }

    @Override
    public Object c(x9.g_2 task) {
        com.google.firebase.remoteconfig.internal.d_2 client = (com.google.firebase.remoteconfig.internal.d_2) this.target;
        x9.g_2 connectionTask = (x9.g_2) this.argument;
        HttpURLConnection connection = null;
        Integer responseCode = null;
        try {
            // A failed connection task becomes an IOException, leaving responseCode null so the
            // attempt counts as retryable.
            if (!connectionTask.o()) {
                throw new IOException(connectionTask.k());
            }
            synchronized (client) {
                // b marks a connection in progress. The finally block always clears it.
                client.b = true;
            }
            connection = (HttpURLConnection) connectionTask.l();
            responseCode = connection.getResponseCode();
            // Only HTTP 200 sets c to 8 and starts reading the stream.
            if (responseCode.intValue() == 200) {
                synchronized (client) {
                    client.c = 8;
                }
                client.o.d(0, com.google.firebase.remoteconfig.internal.c_2.f);
                client.j(connection).c();
            }
        } catch (IOException e) {
            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
        } finally {
            com.google.firebase.remoteconfig.internal.d_2.b(connection);
            synchronized (client) {
                client.b = false;
            }
            // No response code at all is treated as retryable.
            boolean retryable = responseCode == null || com.google.firebase.remoteconfig.internal.d_2.d(responseCode);
            if (retryable) {
                client.k(new Date(System.currentTimeMillis()));
            }
            // A non-retryable code other than 200 is reported as a server exception. For 403, the
            // message comes from the error body.
            if (!retryable && responseCode.intValue() != 200) {
                String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                        responseCode);
                if (responseCode.intValue() == 403) {
                    message = com.google.firebase.remoteconfig.internal.d_2.f(connection.getErrorStream());
                }
                client.g(new FirebaseRemoteConfigServerException(responseCode.intValue(), message, 0));
            } else {
                client.h();
            }
        }
        // Always returns a completed task with a null result, whatever the outcome.
        return x9.j.e(null);
    }
}
