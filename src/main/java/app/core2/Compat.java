package app.core2;

import android.os.Build;

/**
 * The platform version, and equality that allows nulls.
 */
public final class Compat {
    public static final int version = Build.VERSION.SDK_INT;

    private Compat() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
