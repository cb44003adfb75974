/*
 * Runs background work one task at a time on a single daemon thread. Each queued task first
 * renames that thread to the task's name and then runs.
 */
package app.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs platform work on one background thread, in the order it is queued, so a stop queued
 * before a start runs first.
 */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskRunner");
            // A daemon thread does not keep the JVM alive when only it is left running.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(final String name, final Runnable task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The name stays on the thread after the task ends, until the next task renames
                // it.
                Thread.currentThread().setName(name);
                task.run();
            }
        });
    }
}
