package backend;

import android.content.Context;

import deps.Dependency;

/**
 * A context with the two dependencies that work with it.
 */
public final class ContextFactory {
    public final Context context;
    public final Dependency first;
    public final Dependency second;

    public ContextFactory(Context context, Dependency first, Dependency second) {
        this.context = context;
        this.first = first;
        this.second = second;
    }
}
