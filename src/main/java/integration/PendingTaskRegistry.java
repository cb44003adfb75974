/*
 * HashSet has no synchronization of its own, so every access to pendingTasks depends on callers
 * synchronizing on lock.
 */
package integration;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

/**
 * The tasks that are still pending; lock guards the set.
 */
public final class PendingTaskRegistry {
    public final Object lock = new Object();
    public final Set<TaskCompletionSource<?>> pendingTasks = new HashSet<>();
}
