/*
 * Adapts an ExecutorService to the plain Executor interface; each task goes straight to that
 * service, which decides threading, queueing and what happens after shutdown.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Runs work on the executor service it is given.
 */
public final class BackgroundExecutor implements Executor {
    private final ExecutorService executorService;

    public BackgroundExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
