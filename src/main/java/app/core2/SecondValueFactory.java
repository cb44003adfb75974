/*
 * Dagger factory that returns, on every get, the SecondValue passed to its constructor.
 */
package app.core2;

import dagger.internal.Factory;
import shared.SecondValue;

/**
 * Provides the second value that it was made with.
 */
public final class SecondValueFactory implements Factory {
    private final SecondValue value;

    public SecondValueFactory(SecondValue value) {
        this.value = value;
    }

    @Override
    public SecondValue get() {
        return value;
    }
}
