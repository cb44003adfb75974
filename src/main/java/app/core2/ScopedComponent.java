/*
 * Immutable record of a scoped component's parent, the application context and an API key string,
 * all fixed at construction.
 */
package app.core2;

import android.content.Context;

/**
 * A component made under its parent, with the application context and an API key.
 */
public final class ScopedComponent {
    public final ParentComponent parent;
    public final Context appContext;
    public final String apiKey;

    public ScopedComponent(ParentComponent parent, Context appContext, String apiKey) {
        this.parent = parent;
        this.appContext = appContext;
        this.apiKey = apiKey;
    }
}
