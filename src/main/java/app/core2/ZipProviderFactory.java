/*
 * Dependency-injection factory that builds a new ValuePair on every get, pairing one value from
 * each of two factories.
 */
package app.core2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ZipProviderFactory implements Factory
{
    public final Provider firstProvider;
    public final Provider secondProvider;

    @Override
    public final Object get() {

        // firstProvider must be a FirstValueFactory; the constructor accepts any Provider, but
        // this cast does not.
        FirstValue first = ((FirstValueFactory) this.firstProvider).get();
        shared.SecondValue second = ((SecondValueFactory) this.secondProvider).get();
        return new ValuePair(first, second);
    }

    public ZipProviderFactory(final Provider firstProvider, final SecondValueFactory secondProvider) {

        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
