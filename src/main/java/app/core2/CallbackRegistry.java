/*
 * Keeps a weak reference to its target, so the registry does not keep it alive, and records per
 * key whether a callback was delivered.
 */
package app.core2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the target weakly and the result of each callback delivered to it, by key.
 */
public final class CallbackRegistry {
    public final WeakReference<CallbackTarget> targetRef;
    private final Map<String, Boolean> results = new HashMap<>();

    public CallbackRegistry(CallbackTarget target) {
        this.targetRef = new WeakReference<>(target);
    }

    public synchronized void reportResult(String key, boolean delivered) {
        // A repeated key replaces the earlier result.
        results.put(key, delivered);
    }
}
