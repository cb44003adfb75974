/*
 * Carries one Context, fixed at construction because the field is final.
 */
package app.session;

import android.content.Context;

/**
 * The application context a platform start runs for.
 */
public final class PlatformSession {
    public final Context context;

    public PlatformSession(Context context) {
        this.context = context;
    }
}
