/*
 * getContext and provide return the same context object; provide hands it out through the untyped
 * ValueProvider interface, so it arrives there as Object.
 */
package platform;

import android.content.Context;

import integration.ValueProvider;

/**
 * Provides the context that it was made with.
 */
public final class ContextModule implements ValueProvider {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Object provide() {
        return context;
    }
}
