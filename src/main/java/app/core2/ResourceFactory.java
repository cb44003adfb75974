/*
 * Dependency-injection factory that builds a new ResourceComponent on each get. The resource
 * provider is a Dagger DoubleCheck, which memoizes, so one ResourceSource is shared across
 * components.
 */
package app.core2;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ResourceFactory implements Factory
{
    public final Provider contextProvider;
    public final Provider resourceProvider;

    @Override
    public final Object get() {

        return new ResourceComponent((Context)this.contextProvider.get(), (ResourceSource)this.resourceProvider.get());
    }

    public ResourceFactory(final Provider contextProvider, final DoubleCheck resourceProvider) {

        this.contextProvider = contextProvider;
        this.resourceProvider = resourceProvider;
    }
}
