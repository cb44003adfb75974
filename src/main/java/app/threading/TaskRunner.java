/*
 * Single-method contract; when, and on which thread, a task runs is left to implementers.
 */
package app.threading;

/**
 * Runs tasks away from the caller.
 */
public interface TaskRunner {
    void execute(Runnable runnable);
}
