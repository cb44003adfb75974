/*
 * Dagger factory that returns, on every get, the FirstValue passed to its constructor.
 */
package app.core2;

import dagger.internal.Factory;

/**
 * Provides the first value that it was made with.
 */
public final class FirstValueFactory implements Factory {
    private final FirstValue value;

    public FirstValueFactory(FirstValue value) {
        this.value = value;
    }

    @Override
    public FirstValue get() {
        return value;
    }
}
