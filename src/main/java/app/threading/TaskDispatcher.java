/*
 * Runs tasks in one of two places. execute sends them to a background executor built from the
 * given ExecutorService, and mainExecutor posts them to a Handler bound to the Android main
 * Looper.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.executor.BackgroundExecutor;

public final class TaskDispatcher implements TaskRunner {
    /**
     * Created with the main Looper, so posted tasks run on the main thread whichever thread built
     * the dispatcher.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainExecutor = new MainThreadExecutor();
    public final BackgroundExecutor executor;

    public TaskDispatcher(ExecutorService executorService) {
        this.executor = new BackgroundExecutor(executorService);
    }

    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    private final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            TaskDispatcher.this.mainHandler.post(runnable);
        }
    }
}
