/*
 * Has no state or behaviour; its constructor ignores the given context.
 */
package controller;

import android.content.Context;

/**
 * Created by the browser screen each time its view is made; the callers ask nothing more of it.
 */
public final class WebSetup {
    public WebSetup(Context context) {
    }
}
