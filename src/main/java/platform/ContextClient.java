/*
 * Holds a context and service options together; both are public, fixed once built, and not checked
 * for null.
 */
package platform;

import android.content.Context;

/**
 * A client of a service, made with a context and the service's options.
 */
public final class ContextClient {
    public final Context context;
    public final ServiceOptions options;

    public ContextClient(Context context, ServiceOptions options) {
        this.context = context;
        this.options = options;
    }
}
