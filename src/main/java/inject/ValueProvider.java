package inject;

import javax.inject.Provider;

/**
 * Provides a value on each call.
 */
public interface ValueProvider extends Provider<Object> {
}
