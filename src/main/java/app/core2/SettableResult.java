/*
 * Completes once; the first value or exception wins.
 */
package app.core2;

import java.util.concurrent.CompletableFuture;

/**
 * A result that is set once, with a value or with the exception that kept it from being made.
 */
public final class SettableResult extends CompletableFuture<Object> {
    public boolean set(Object value) {
        // Once completed, later set or setException calls return false and change nothing.
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
