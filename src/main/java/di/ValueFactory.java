package di;

import dagger.internal.Factory;

/**
 * A Dagger factory of a value.
 */
public interface ValueFactory extends Factory<Object> {
}
