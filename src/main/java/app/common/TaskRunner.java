package app.common;

/**
 * Runs platform work on a named background thread.
 */
public final class TaskRunner {
    public static void execute(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }
}
