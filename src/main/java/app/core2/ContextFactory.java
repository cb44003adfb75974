/*
 * Dagger factory that always returns the Context it was built with; get and getContext give the
 * same object.
 */
package app.core2;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Provides the context that it was made with.
 */
public final class ContextFactory implements Factory {
    private final Context context;

    public ContextFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Context get() {
        return getContext();
    }
}
