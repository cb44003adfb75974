/*
 * Requires only an id; all other behaviour lies in the implementations.
 */
package transport;

/**
 * An external transport, keyed by its id in PlatformInitializer.loadTransport.
 */
public interface Transport {
    String getId();
}
