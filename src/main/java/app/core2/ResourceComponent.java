/*
 * Immutable pair of a Context and a ResourceSource, both set in the constructor.
 */
package app.core2;

import android.content.Context;

/**
 * The component that ResourceFactory provides: a context and its resource source.
 */
public final class ResourceComponent {
    public final Context context;
    public final ResourceSource source;

    public ResourceComponent(Context context, ResourceSource source) {
        this.context = context;
        this.source = source;
    }
}
